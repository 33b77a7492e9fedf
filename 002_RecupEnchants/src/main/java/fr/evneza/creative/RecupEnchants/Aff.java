/*
 * Sends the plugin's chat and console messages with one shared "[RecupEnchants]" prefix, and
 * builds the help and per-world info texts. The player methods colour the text and run it through
 * array_text to replace "%key;" placeholders from the static param map. When the player is null
 * they fall back to the console methods. The console methods add a level tag and go through
 * FormatLog, which reuses formatMsg, so chat and log lines look alike. The help and info methods
 * read Config, Action and Tag and always return true, so command handlers can return their result
 * directly.
 */
package fr.evneza.creative.RecupEnchants;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Aff {

    /**
     * Placeholder table read by array_text. LinkedHashMap keeps insertion order, so replacements
     * run in the order the keys were first set. That order matters when one value contains another
     * key's "%key;" pattern. Entries are only added or overwritten through SetParam and never
     * removed here.
     */
    public static Map<String, String> param = new LinkedHashMap<String, String>();

    /**
     * A null player means a console caller. The console branch sends the raw message with only the
     * [Info] tag: no gold colour and no placeholder substitution.
     */
    public static void infoPlayer(Player joueur, String message) {
        if (joueur != null) {
            joueur.sendMessage(Aff.formatMsg(ChatColor.GOLD + Aff.array_text(message)));
        } else {
            Aff.InfoConsole(message);
        }
    }

    public static void erreurPlayer(Player joueur, String message) {
        if (joueur != null) {
            joueur.sendMessage(Aff.formatMsg(ChatColor.RED + Aff.array_text(message)));
        } else {
            Aff.ErreurConsole(message);
        }
    }

    public static void reussiePlayer(Player joueur, String message) {
        // Colouring, substitution and prefixing happen before the null check. The console branch
        // therefore receives green, prefixed text, and InfoConsole adds its own tag and prefix on
        // top.
        message = Aff.formatMsg(ChatColor.GREEN + Aff.array_text(message));
        if (joueur != null) {
            joueur.sendMessage(message);
        } else {
            Aff.InfoConsole(ChatColor.YELLOW + message);
        }
    }

    /**
     * Help lines skip both formatMsg and array_text, so they have no prefix and no placeholder
     * substitution, only yellow.
     */
    public static void aidePlayer(Player joueur, String message) {
        if (joueur != null) {
            joueur.sendMessage(ChatColor.YELLOW + message);
        } else {
            Aff.InfoConsole(ChatColor.YELLOW + message);
        }
    }

    /**
     * Every console method routes through here, so each console line gets the prefix exactly once
     * from this step.
     */
    private static void DitConsole(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(FormatLog(message));
    }

    public static void DebugConsole(String reprere, String message) {
    }

    public static void InfoConsole(String message) {
        DitConsole("[Info] " + message);
    }

    public static void AlertConsole(String message) {
        DitConsole("[Alert] " + message);
    }

    public static void ErreurConsole(String message) {
        DitConsole("[Erreur] " + message);
    }

    /**
     * Delegates to formatMsg, so changing formatMsg changes log output as well as chat output.
     */
    public static String FormatLog(String message) {
        return formatMsg(message);
    }
    public static String formatMsg(String message){
        // Colour codes at the start of message override the gold. For example, infoPlayer's GOLD
        // leading text stays gold, while erreurPlayer's RED wins over it. formatMsg("ok") yields
        // AQUA "[RecupEnchants] " then GOLD "ok".
        return ChatColor.AQUA + "[RecupEnchants] " + ChatColor.GOLD + message;

    }

    /**
     * Replaces any earlier value for the same key; it always reports success.
     */
    public static boolean SetParam(String nom, String valeur) {
        param.put(nom, valeur);
        return true;
    }

    /**
     * Each entry replaces every "%key;" in the text with its value, one entry at a time in map
     * order. For example, with {"monde" → "world"}, "Dans %monde;" becomes "Dans world". Null
     * input returns an empty string rather than failing.
     */
    public static String array_text(String txt) {
        if (txt == null) {
            return "";
        }
        String cle, valeur;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            cle = entry.getKey();
            valeur = entry.getValue();

            if (cle != null && valeur != null) {
                try {
                    // replaceAll treats "%"+cle+";" as a regular expression and valeur as a
                    // replacement string, so special characters in either change the result. When
                    // they are malformed they throw IllegalArgumentException. The catch logs the
                    // problem, keeps txt unchanged for that entry and moves on to the next.
                    txt = txt.replaceAll("%" + cle + ";", valeur);
                } catch (IllegalArgumentException e) {
                    Aff.ErreurConsole("Exeption: IllegalArgumentException, text: '" + txt + "', cle: '" + cle + "', valeur: '" + valeur + "' info: " + e.getMessage());
                }
            } else {
                // A null key or value cannot be substituted, so the entry is skipped and reported
                // on the console instead.
                if (cle == null) {
                    Aff.ErreurConsole("la clé est null, text: '" + txt + "'");
                }
                if (valeur == null) {
                    Aff.ErreurConsole("la valeur est null, text: '" + txt + "'");
                }
            }
        }
        return txt;
    }




    /**
     * The whole help block is one message through infoPlayer, so only its start gets the prefix
     * and placeholder substitution covers all of it. The tag list comes from Config at call time,
     * so it reflects the last load.
     */
    public static Boolean aide(Player joueur){
        String txtEnchante = ChatColor.LIGHT_PURPLE +"/enchante"+ChatColor.GREEN;
        Aff.infoPlayer( joueur,"*** Récupe Enchants - Aide ***\n" +
                "'" + txtEnchante+" [aide]"+ChatColor.GOLD+"' pour voir l'aide\n" +
                "'" + txtEnchante+" info/i [monde]"+ChatColor.GOLD+"' permet de savoir ce qui est possible dans ce monde niveau enchantements\n" +
                "'" + txtEnchante+" liste/l"+ChatColor.GOLD+"' liste tout les enchantements de votre objet\n" +
                "'" + txtEnchante+" recupe/r"+ChatColor.GOLD+"' pour un transfère d'enchantement, besoin d'un 'livre et plume' et d'un block de lapis. NOTE: si un ou plusieurs enchantements sont irrécupérables, ils seront perdus\n" +
                "'" + txtEnchante+" separe/s"+ChatColor.GOLD+"' pour séparer les enchantements, besoin d'un 'livre et plume' par enchantement et d'un block de lapis par enchantement. (Vous pouvez aussi retirer un enchantement par un enchantement.) NOTE: si un ou plusieurs enchantements sont irrécupérables, ils resterons sur l'objets, et serons préservés\n" +
                "'" + txtEnchante+" plus/p (nom)"+ChatColor.GOLD+"' pour tenter une augmentation, besoin de block de lapis et de l'XP, mettez le nom de l'enchantement en anglais, si (nom) est ommis, vous aurez la liste des enchantements augmentables. NOTE: les enchantements bloquers sont aussi affichés.\n" +
                "'" + txtEnchante+" combine/c"+ChatColor.GOLD+"' Combiner un livre enchanter de la main secondaire avec l'objet de la main principale, peut ignorer les enchantements qui s'exclue (pouvoir mettre chatiment avec tranchant, c'est peut être possible) (Certaines restrictions peuvent s'appliquer, se renseigner)\n" +
                "'" + txtEnchante+" tag/t (nom)"+ChatColor.GOLD+"' Ajoute un des tags \""+Action.getTxtString(Config.getTagExistant())+"\" sur l'outil dans votre main. Se renseigner auprès du serveur pour leurs effets."+"\n" +
                "'" + txtEnchante+" enc"+ChatColor.GOLD+"' met l'enchantement 'BINDING_BENEDICTION' sur votre objet (OP seulement, n'est visible qu'avec /enchante l)."+"\n" +
                "'" + txtEnchante+" rl"+ChatColor.GOLD+"' recharger la configuration (OP seulement)."+"\n" +
                "" +ChatColor.AQUA+"NOTE: utiliser '?' après le nom de l'action permet d'avoir l'aide ce ladite action^^"
        );
        return true;
    }
    public static boolean aide(Player joueur, String quoi){
        // Cases mirror the short and long subcommand names. An unmatched name sends nothing but
        // still returns true.
        switch(quoi){
            case "a", "aide":
                Aff.infoPlayer(joueur, "Tu demande de l'aide pour l'aide? tu semble savoir l'utiliser pourtant ;)");
                break;
            case "i", "info":
                Aff.infoPlayer(joueur, "vois si il est possible ou non de faire certaines actions dans ce monde (Ou celui mis en argument)");
                break;
            case "rl":
                Aff.infoPlayer(joueur, "Recharger la config, OP seulement");
                break;
            case "t", "tag":
                String txt="met en main principale un objet, un livre enchanter en main secondaire avec les enchantement ci au maximum: "+Action.getTxtString(Tag.requirEncs)+", et ton outils auras le tag choisis. Liste des tags: "+ Action.getTxtString(Config.getTagExistant())+"\n" +
                        "NOTE: pour plus d'info sur chaques tag, faites /enchante tag NOMTAG ?";
                Aff.infoPlayer(joueur,txt);
                break;
            case "c", "combine":
                Aff.infoPlayer(joueur, "met en main principale un objet, un livre enchanter en main secondaire, et combine l'enchantement. le livre enchanter seras détruit, use aussi un block de lapis et le niveau de l'enchantement fois 10 en niveau d'expérience");
                break;
            case "s", "separe":
                Aff.infoPlayer(joueur, "Récupère les enchantements de l'objet tenu en main (ou main principale pour les version récentes) et les transfère dans plusieurs livres enchanter (un enchantement par livre)");
                break;
            case "r", "recupe":
                Aff.infoPlayer(joueur, "Récupère les enchantements de l'objet tenu en main (ou main principale pour les version récentes) et les transfère dans un livre enchanter");
                break;
            case "p", "plus":
                Aff.infoPlayer(joueur, "Augmente d'un cran l'enchantement spécifier de l'objet tenu en main (ou main principale pour les version récentes) uniquement les enchantement au max ou plus, et dont le maximum est plus que 1");
                break;
        }
        return true;
    }
    public static boolean aide(Player joueur, String action, String agr) {
        // Only the tag action has argument-specific help. A known tag lists its affected blocks
        // one per line; any other name lists all existing tags instead.
        switch(action){
            case "tag","t":
                if(Config.estUnTag(agr)){
                    infoPlayer(joueur, "Liste des blocks affecter par ce tag:\n"+Action.getTxtString(Config.getBlockAffecter(agr), "\n"));
                } else {
                    infoPlayer(joueur, "Liste des tags:\n"+Action.getTxtString(Config.getTagExistant(), "\n"));
                }
                break;
        }
        return true;
    }

    public static Boolean info(Player joueur){
        // Uses the player's current world, so joueur must not be null here, unlike in the message
        // helpers.
        return info(joueur, joueur.getWorld().getName());
    }
    public static boolean info(Player joueur, String arg) {
        // Each feature line is green or red according to its flag. The effect text appears only
        // when the feature is enabled; otherwise an empty string keeps the line break, so the
        // layout stays the same.
        Config config = Config.get(arg);
        Aff.infoPlayer(joueur, "*** Infos: Récupe Enchants: '"+config.getMonde()+"' ***\n"+
                (config.estRecuparable()?ChatColor.GREEN:ChatColor.RED)+"la récuparation des enchantements "+(config.estRecuparable()?"est":"n'est pas")+" activer dans ce monde\n"+(config.estRecuparable()?ChatColor.GOLD+"effet sur l'objet en main: "+config.getEffetRecuperer():"")+"\n" +
                (config.estSeparable()?ChatColor.GREEN:ChatColor.RED)+"la séparation des enchantements "+(config.estSeparable()?"est":"n'est pas")+" activer dans ce monde\n"+(config.estSeparable()?ChatColor.GOLD+"effet sur l'objet en main: "+config.getEffetSeparer():"")+"\n" +
                "augmentation: "+(config.estAugmentable()?"oui":"non")+"\n" +
                "combiner: "+(config.estCombinable()?"oui":"non")+"\n"+
                "Tagguer: "+(config.estTaggable()?"oui":"non")+"\n"
        );
        return true;
    }
}
