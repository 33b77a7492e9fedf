/*
 * Dispatches a player's subcommand from the first argument, defaulting to help, to Aff for help
 * and info, to Action for item operations, to Tag for tagging and to Config for reloading. A world
 * argument is resolved once up front and used only by info. A "?" as second argument diverts any
 * subcommand to its help text before dispatch. The enc and rl subcommands check isOp first.
 * Non-player senders get a console error and false.
 */
package fr.evneza.creative.RecupEnchants;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMDrecupenchants implements CommandExecutor {
    /**
     * Kept so the rl subcommand can reload the config.
     */
    private RE plugin = null;

    public CMDrecupenchants (RE plugin) {
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player joueur=null;
        if(sender instanceof Player){
            joueur = (Player) sender;
            // The world is args[1] if that names a loaded world, else args[2] if that does, else
            // the player's own world. For example, "info world_nether" gives arg "world_nether",
            // and "info" alone gives the player's current world.
            String quoi = args.length>0?args[0]:"aide", arg=args.length>1&&Bukkit.getWorld(args[1])!=null?args[1]:args.length>2&&Bukkit.getWorld(args[2])!=null?args[2]:joueur.getWorld().getName();
            // This check runs before the switch, so "tag ?" shows general tag help rather than
            // treating "?" as a tag name.
            if(args.length>1&&args[1].equalsIgnoreCase("?")){
                return Aff.aide(joueur, quoi);
            }
            switch(quoi){
                case "a", "aide":
                    return Aff.aide(joueur);
                case "i", "info":
                    return Aff.info(joueur, arg);
                case "enc":
                    // Non-OP players get an error but true, so Bukkit shows no usage text.
                    if(!joueur.isOp()) {
                        Aff.erreurPlayer(joueur, "Veuiller effectuer cette commande en étant OP, Merci!");
                        return true;
                    }
                    try {
                        // addUnsafeEnchantment skips Bukkit's level and item-type checks. Any
                        // exception from the lookup or the add is reported as enchantment not
                        // found.
                        joueur.getInventory().getItemInMainHand().addUnsafeEnchantment(EnchantmentWrapper.getByName("Binding_Benediction"), 1);
                    } catch (Exception e) {
                        Aff.erreurPlayer(joueur, "Enchantement non trouver");
                        e.printStackTrace();
                    }
                    return true;
                case "rl":
                    if(!joueur.isOp()) {
                        Aff.erreurPlayer(joueur, "Veuiller effectuer cette commande en étant OP, Merci!");
                        return true;
                    }
                    Aff.infoPlayer(joueur, "Début du reload");
                    // reloadConfig re-reads the config file from disk before Config.load is handed
                    // the plugin.
                    plugin.reloadConfig();
                    Config.load(plugin);
                    Aff.infoPlayer(joueur, "Fin du reload");
                    return true;
                case "l", "liste":
                    return Action.liste(joueur);
                case "t","tag":
                    // With no tag name, the player gets the list of tags instead of a tagging
                    // attempt.
                    if(args.length<2) {
                        Aff.erreurPlayer(joueur, "Spécifie le tag, liste:\n"+ Action.getTxtString(Config.getTagExistant(), "\n"));
                        return true;
                    }
                    // A third argument of "?" shows that tag's block list. "-r" passes true to
                    // tagguer, and any other third word is ignored.
                    if(args.length>2) {
                        if(args[2].equalsIgnoreCase("?")) {
                            return Aff.aide(joueur, quoi, args[1]);
                        } else if(args[2].equalsIgnoreCase("-r")) {
                            return Tag.tagguer(joueur, args[1], true);
                        }
                    }
                    return Tag.tagguer(joueur, args[1]);
                case "p","plus":
                    // Without a second argument the action receives the word "liste".
                    quoi = "liste";
                    if(args.length<2) {
                        quoi = "liste";
                    } else {
                        quoi = args[1];
                    }
                    return Action.augmenter(joueur, quoi);
                case "c","combine":
                    quoi = "liste";
                    if(args.length<2) {
                        quoi = "liste";
                    } else {
                        quoi = args[1];
                    }
                    return Action.combine(joueur, quoi);
                case "d","detruire":
                    quoi = "liste";
                    if(args.length<2) {
                        quoi = "liste";
                    } else {
                        quoi = args[1];
                    }
                    return Action.detruire(joueur, quoi);
                case "m","materiel":
                    ItemStack obj;
                    try {
                        obj = joueur.getInventory().getItemInMainHand();
                    } catch (Exception e) {
                        Aff.erreurPlayer(joueur, "Enchantement non trouver");
                        e.printStackTrace();
                        return true;
                    }
                    String txt = "\n";
                    txt += "Type: "+obj.getType().name().toLowerCase()+"\n";
                    txt += "Data: "+obj.getData()+"\n";
                    if(obj.getType()==Material.MOB_SPAWNER){
                        txt += "--- SPAWNER ---\n";
                        if(obj.getItemMeta().getLore()!=null&&obj.getItemMeta().getLore().size()>0){
                            txt += "- Entité: "+obj.getItemMeta().getLore().get(0)+"\n";
                        }
                    }
                    Aff.infoPlayer(joueur, txt);
                    return true;
                case "s", "separe":
                    quoi = "liste";
                    if(args.length<2) {
                        quoi = "liste";
                    } else {
                        quoi = args[1];
                    }
                    // The confirmation flag is passed only when a third argument exists, and it is
                    // true only for "confirme" in any case. Any other word gives false.
                    if(args.length<3) {
                        return Action.separe(joueur, quoi);
                    }
                    return Action.separe(joueur, quoi, args[2].equalsIgnoreCase("confirme"));
                case "r", "recupe":
                    if(args.length<2) {
                        return Action.recupe(joueur);
                    }
                    // As with separe, only "confirme" sets the flag, and without an argument the
                    // one-argument overload is used.
                    return Action.recupe(joueur, args[1].equalsIgnoreCase("confirme"));

            }
            // An unknown subcommand returns false, which makes Bukkit send the command's usage
            // message.
            return false;
        }
        // Console and other non-player senders end here, since every subcommand works on the
        // sender's inventory or world.
        Aff.ErreurConsole("commande disponible uniquement en jeu");
        return false;
    }
}
