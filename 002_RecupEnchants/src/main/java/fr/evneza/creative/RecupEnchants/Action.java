/*
 * Carries out the player's enchantment commands on the held item: copying its enchantments into an
 * enchanted book, listing them, splitting them one per book, raising a maxed enchantment by one
 * level, moving a maxed enchantment from an off-hand book onto the main-hand item, and deleting
 * one. recupe, separe, augmenter and combine read the Config of the player's current world and
 * refuse when that world disables them. Each action reads stored enchants when the held item is an
 * enchanted book and ordinary enchants otherwise. Recovery and separation run in two calls:
 * without confirmation they only validate and warn, and the repeated call with confirmation spends
 * book and quills and lapis blocks and hands out the books. The getTxtString overloads join
 * arrays, iterators and stack collections into one line of text.
 */
package fr.evneza.creative.RecupEnchants;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Has only static members. Every action method takes the acting player, works on that player's
 * held item and inventory, and returns true on every path, refusals included.
 */
public class Action {
    /**
     * Materials the actions check for, spend or produce: each book made costs a book and quill and
     * one lapis block. Emptied slots receive AIR stacks. These statics are not final, so
     * reassigning one changes what every action looks for.
     */
    public static Material livreEncrePlume = Material.BOOK_AND_QUILL;
    public static Material livreEnchant = Material.ENCHANTED_BOOK;
    public static Material lapis = Material.LAPIS_BLOCK;
    public static Material air = Material.AIR;
    // Actions
    public static Boolean recupe(Player joueur) {return recupe(joueur, false);}
    /**
     * The one-argument form passes confirmation false, so it only validates and prints the
     * confirmation prompt. With true the inventory is changed.
     */
    public static Boolean recupe(Player joueur, boolean confirmation){
        // Settings come from the world the player is in, so the same command can be allowed in one
        // world and refused in another.
        Config config = Config.get(joueur.getWorld());
        int nbr = 0;
        if (!config.estRecuparable()) {
            Aff.erreurPlayer(joueur, "La récupération est desactiver dans votre monde (" + config.getMonde() + ")");
            return true;
        }
        //Definition Item en main
        ItemStack item = null;
        // Tries the single-hand getter first and falls back to the main-hand getter if that
        // throws. If both throw, the player gets a coded message and the action stops.
        try {
            item = joueur.getItemInHand();
        } catch (Exception e) {
            try {
                // essaye la premiere méthode, puis la deuxieme
                item = joueur.getInventory().getItemInMainHand();
            } catch (Exception f) {
                Aff.infoPlayer(joueur, "Je n'ai pas envie! {Er.R1objmain}");
                Aff.ErreurConsole("La version de minecraft ne support ni la main, ni la main principale. API inconnue, Action annulée");
                return true;
            }
        }

        // Later steps read the item's meta without a null test, so this check on the held item
        // must come first.
        if(!Enchantement.verifItem(item)) {
            Aff.erreurPlayer(joueur, "l'objet en main n'a pas d'enchantements");
            return true;
        }
        //parcours inventaire
        PlayerInventory inventaire = joueur.getInventory();
        // Both materials are only checked for presence here. One of each is spent after
        // confirmation.
        if(!inventaire.contains(livreEncrePlume)) {
            Aff.erreurPlayer(joueur, "tu dois avoir un 'livre et plume' dans ton inventaire");
            return true;
        }
        if(!inventaire.contains(lapis)) {
            Aff.erreurPlayer(joueur, "tu dois avoir un 'lapis' (block) dans ton inventaire");
            return true;
        }
        //parcours enchantements
        short t = 0;
        // A single book collects every eligible enchantment, while separe makes one book per
        // enchantment. The local air stack has amount 0 and shadows the AIR field. It is written
        // into slots that must become empty.
        ItemStack lEnchant = new ItemStack(livreEnchant, 1, t);
        ItemStack air = new ItemStack(Action.air, 0, t);
        ItemMeta IM = item.getItemMeta();
        Map<Enchantment, Integer> encs = null;
        // Enchanted books keep their enchantments as stored enchants, so they are read through
        // EnchantmentStorageMeta. Any other item uses its ordinary enchant map.
        if (item.getType() == livreEnchant) {
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
            encs = meta.getStoredEnchants();
        } else {
            encs = IM.getEnchants();
        }
        Iterator<Enchantment> i = encs.keySet().iterator();
        while (i.hasNext()) {
            Enchantment enc = i.next();
            // When the type text contains "blanche", the list is a whitelist and absent
            // enchantments are skipped. Otherwise it is a blacklist and listed ones are skipped. A
            // null list lets everything through. Names are compared in lower case, so list entries
            // must be lower case to match.
            if (config.getTypeRecuperer().contains("blanche")) {
                if (config.getListeRecuperer()!=null && !config.getListeRecuperer().contains(enc.getName().toLowerCase())) {
                    Aff.erreurPlayer(joueur, "l'Enchantement \"" + enc.getName().toLowerCase() + "\" n'est pas dans la liste blanche, ignorée de la récupération.");
                    continue;
                }
            } else {
                if (config.getListeRecuperer()!=null && config.getListeRecuperer().contains(enc.getName().toLowerCase())) {
                    Aff.erreurPlayer(joueur, "l'Enchantement \"" + enc.getName().toLowerCase() + "\" est dans la liste noire, ignorée de la récupération.");
                    continue;
                }
            }
            // nbr counts enchantments actually copied. For example, Sharpness and Unbreaking with
            // Unbreaking blacklisted gives nbr 1 and a book holding only Sharpness.
            nbr++;
            lEnchant = Enchantement.add(enc, encs.get(enc), lEnchant);
        }
        // Nothing has been consumed yet, so refusing here leaves the inventory untouched.
        if(nbr<1) {Aff.erreurPlayer(joueur,"aucuns enchantements récupérables, action terminée"); return true;}
        // Verifie confirmation avant action
        if (!confirmation){
            // First call: report and return without changing anything. Only a call with
            // confirmation true goes further, and the extra warning appears only for the
            // "remplace" effect.
            Aff.infoPlayer(joueur, "Confirmez votre commande, en répétant la commande, mais en ajoutant ' confirme' à la fin (Ne pas oublier l'espace avant le mot confirme).");
            switch (config.getEffetRecuperer()){
                case "remplace":
                    Aff.infoPlayer(joueur, "ATTENTION: Votre objet enchanter sera détruit, et le livre enchanter seras à la place");
                    break;
                case "transfere":
                    break;
            }
            return true;
        }
        // Trasfert enchantements vers un livre
        inventaire.setItem(inventaire.first(livreEncrePlume), air);
        // From here the action is committed. The first book and quill slot has just been emptied,
        // and one lapis block is now taken from the first lapis stack. A stack of 4 becomes 3, and
        // a single block leaves the slot empty.
        ItemStack Ilapis = inventaire.getItem(inventaire.first(lapis));
        int nbrLapis = Ilapis.getAmount();
        if(nbrLapis <= 1) {
            inventaire.setItem(inventaire.first(lapis), air);
        }else {
            nbrLapis--;
            Ilapis.setAmount(nbrLapis);
            inventaire.setItem(inventaire.first(lapis), Ilapis);
        }
        // etat Item enchanter
        if (config.getEffetRecuperer().matches("remplace")) {
            // "remplace" puts the book into the hand in place of the enchanted item and returns
            // before the inventory insertion at the end.
            inventaire.setItemInHand(lEnchant);
            Aff.reussiePlayer(joueur,"et voici ton livre enchante en main!!!");
            return true;
        }else if (config.getEffetRecuperer().matches("transfere")) {
            encs = ((EnchantmentStorageMeta) lEnchant.getItemMeta()).getStoredEnchants();
            i = encs.keySet().iterator();
            while (i.hasNext()) {
                Enchantment enc = i.next();
                if (IM instanceof EnchantmentStorageMeta) ((EnchantmentStorageMeta) IM).removeStoredEnchant(enc);
                else IM.removeEnchant(enc);
            }
            item.setItemMeta(IM);
        }
        // Reached for "transfere" and for any other effect value; other values leave the original
        // item untouched. The book goes into the first empty slot.
        inventaire.setItem(inventaire.firstEmpty(), lEnchant);
        Aff.reussiePlayer(joueur,"et voici ton livre enchanté dans ton inventaire!!!");
        return true;
    }

    /**
     * Lists every enchantment on the held item, with no world setting and no list filter.
     * Enchanted books show their stored enchantments.
     */
    public static Boolean liste(Player joueur){
        // Definition de l'items en main
        ItemStack item = null;
        try {
            item = joueur.getItemInHand();
        } catch (Exception e) {
            try {
                // essaye la premiere méthode, puis la deuxieme
                item = joueur.getInventory().getItemInMainHand();
            } catch (Exception f) {
                Aff.infoPlayer(joueur, "Je n'ai pas envie! {Er.L1objmain}");
                Aff.ErreurConsole("La version de minecraft ne support ni la main, ni la main principale. API inconnue, Action annulée");
                return true;
            }
        }
        // If the single-hand getter returned null instead of throwing, the main-hand getter is
        // tried once more. Its failure is ignored and handled by the null test below.
        if(item == null) {
            try {
                item = joueur.getInventory().getItemInMainHand();
            }catch(Exception e) {
            }
        }
        // The type is compared with the AIR field, so an empty hand is refused before its meta is
        // read.
        if(item == null || item.getType() == air) {
            Aff.erreurPlayer(joueur,"Action impossible!");
            return true;
        }
        // Parcours habitant enchantements
        ItemMeta IM = item.getItemMeta();
        Map<Enchantment, Integer> encs = null;
        EnchantmentStorageMeta meta = null;
        if(item.getType() == livreEnchant) {
            meta = (EnchantmentStorageMeta)item.getItemMeta();
            encs = meta.getStoredEnchants();
        }else {
            encs = IM.getEnchants();
        }
        Iterator<Enchantment> i = encs.keySet().iterator();
        // Builds one "* name" line per enchantment. With no enchantments only the header is sent.
        String nomsEnc = "";
        while (i.hasNext()) {
            Enchantment enc = i.next();
            nomsEnc = nomsEnc + "* " + enc.getName().toLowerCase() + "\n";
        }
        Aff.infoPlayer(joueur,"-- liste des enchantements sur l'objet en main:\n" + nomsEnc);

        return true;
    }

    /**
     * Without confirmation this validates and prompts, except in listing mode, which prints
     * directly.
     */
    public static Boolean separe(Player joueur, String nom) {return separe(joueur, nom, false);}
    /**
     * nom selects the mode. "liste" lists names, "-a" splits every eligible enchantment, and any
     * other value splits only the enchantment with that name, compared case-insensitively.
     */
    public static Boolean separe(Player joueur, String nom, boolean confirmation) {
        Config config = Config.get(joueur.getWorld());
        if (!config.estSeparable()) {
            Aff.erreurPlayer(joueur, "la séparation est desactiver dans ce monde ("+config.getMonde()+")" );
            return true;
        }
        //Definition Item en main
        ItemStack item = null;
        try {
            item = joueur.getItemInHand();
        } catch (Exception e) {
            try {
                // essaye la premiere méthode, puis la deuxieme
                item = joueur.getInventory().getItemInMainHand();
            } catch (Exception f) {
                Aff.infoPlayer(joueur, "Je n'ai pas envie! {Er.S1objmain}");
                Aff.ErreurConsole("La version de minecraft ne support ni la main, ni la main principale. API inconnue, Action annulée");
                return true;
            }
        }
        if(!Enchantement.verifItem(item)) {
            Aff.erreurPlayer(joueur, "l'objet en main n'a pas d'enchantements");
            return true;
        }
        PlayerInventory inventaire = joueur.getInventory();
        // Parcours item enchantements
        ItemMeta IM = item.getItemMeta();
        Map<Enchantment, Integer> encs = null;
        EnchantmentStorageMeta meta = null;
        if (item.getType() == livreEnchant) {
            meta = (EnchantmentStorageMeta) item.getItemMeta();
            encs = meta.getStoredEnchants();
        } else {
            encs = IM.getEnchants();
        }
        Iterator<Enchantment> i = encs.keySet().iterator();
        // Verifie asser d'items 'crafts' ( liste? seulement )
        int nbrEnchants = encs.size();
        // Each book needs one book and quill and one lapis, so nbrEnchants becomes the full
        // enchant count for -a and 1 otherwise. Book and quills are counted by the slots holding
        // them, while lapis counts only the first lapis stack. For example, -a on an item with
        // three enchantments needs three such slots and a first lapis stack of at least 3.
        int nbrsLivresEnch = inventaire.all(livreEncrePlume).size();
        int nbrsLapis = 0;
        if(inventaire.first(lapis)>=0) {
            nbrsLapis = inventaire.getItem(inventaire.first(lapis)).getAmount();
        }
        if(!nom.equalsIgnoreCase("-a")){
            nbrEnchants = 1;
        }
        // Listing mode skips the supply checks and the confirmation because it changes nothing.
        if(!nom.equalsIgnoreCase("liste")) {
            if (nbrsLivresEnch < nbrEnchants) {
                Aff.erreurPlayer(joueur, "tu n'as pas asser de 'livre et plumes' (" + nbrsLivresEnch + "/" + nbrEnchants + ")");
                return true;
            }
            if (nbrsLapis < nbrEnchants) {
                Aff.erreurPlayer(joueur, "met plus de 'lapis' ensemble dans ton inventaire (" + nbrsLapis + "/" + nbrEnchants + ")");
                return true;
            }
            // Verifie confirmation avant action
            if (!confirmation){
                Aff.infoPlayer(joueur, "Confirmez votre commande, en répétant la commande, mais en ajoutant ' confirme' à la fin (Ne pas oublier l'espace avant le mot confirme).");
                switch (config.getEffetSeparer()){
                    case "rien":
                        break;
                    case "remplace":
                        Aff.infoPlayer(joueur, "ATTENTION: Votre objet enchanter sera détruit des que tout les enchantement seront enlever");
                        break;
                    case "transfere":
                        break;
                }
                return true;
            }
        }
        // parcours enchantements
        ItemStack lEnchant = null;
        short t = 0;
        ItemStack air = new ItemStack(Action.air, 0, t);
        int nbr = 0;
        String nomsEnc = "";
        // Each matching enchantment gets its own new book holding only that enchantment.
        while (i.hasNext()) {
            Enchantment enc = i.next();
            if (nom.equalsIgnoreCase("liste")){
                nomsEnc = nomsEnc + " -> " + enc.getName().toLowerCase() + "\n";
                continue;
            }
            // "-a" matches every enchantment. Any other value must equal the enchantment name,
            // ignoring case.
            if(nom.equalsIgnoreCase("-a") || enc.getName().equalsIgnoreCase(nom)) {
                // Same whitelist and blacklist rule as recupe, read from the separation settings.
                // A filtered enchantment is reported and skipped while the others go on.
                if (config.getTypeSeparer().contains("blanche")) {
                    if (config.getListeSeparer()!=null && !config.getListeSeparer().contains(enc.getName().toLowerCase())) {
                        Aff.erreurPlayer(joueur, "l'Enchantement \"" + enc.getName().toLowerCase() + "\" n'est pas dans la liste blanche, ignorée de la séparation.");
                        continue;
                    }
                } else {
                    if (config.getListeSeparer()!=null && config.getListeSeparer().contains(enc.getName().toLowerCase())) {
                        Aff.erreurPlayer(joueur, "l'Enchantement \"" + enc.getName().toLowerCase() + "\" est dans la liste noire, ignorée de la séparation.");
                        continue;
                    }
                }
                nbr++;
                lEnchant = new ItemStack(livreEnchant, 1, t);
                lEnchant = Enchantement.add(enc, encs.get(enc), lEnchant);
                // etat item enchantements
                if (!config.getEffetSeparer().matches("rien")) {
                    if (IM != null) {
                        IM.removeEnchant(enc);
                    }
                    if (meta != null) {
                        meta.removeStoredEnchant(enc);
                    }
                }
                // Ajout item enchanter a la bonne case de l'inventaire
                inventaire.setItem(inventaire.first(livreEncrePlume), air);
                // After a book and quill is spent, the new book lands in the first empty slot,
                // then one lapis is taken from the first stack.
                inventaire.setItem(inventaire.firstEmpty(), lEnchant);
                // Verification quantité lapis et modification
                ItemStack Ilapis = inventaire.getItem(inventaire.first(lapis));
                int nbrLapis = Ilapis.getAmount();
                if (nbrLapis <= 1) {
                    inventaire.setItem(inventaire.first(lapis), air);
                    // Ends the loop once the last lapis block is spent. With the supply check
                    // above, -a on three enchantments with exactly three lapis reaches this on the
                    // third book, after it has been made.
                    break; // plus de lapis
                } else {
                    nbrLapis--;
                    Ilapis.setAmount(nbrLapis);
                    inventaire.setItem(inventaire.first(lapis), Ilapis);
                }
            }
        }
        // Application des modifications sur l'item enchanter
        if (IM != null) {
            // Writes the edited metas back. The stored-enchant meta is applied last, so on an
            // enchanted book it is the one left on the item.
            item.setItemMeta(IM);
        }
        if (meta != null) {
            item.setItemMeta(meta);
        }
        // nbr stays 0 in listing mode and when no name matched or all matches were filtered. This
        // branch therefore both prints the list and reports a failed search.
        if(nbr == 0){
            if(nom.equalsIgnoreCase("liste"))Aff.infoPlayer(joueur, "-- liste des enchantements récupérables --\n* Nom *\n" + nomsEnc + "-- Note: utilisez -a les récupère tous, un par livre --");
            else {Aff.erreurPlayer(joueur, "aucun enchantement trouver...");
                  Aff.infoPlayer(joueur, "Utilisez '/enchante plus' pour avoir la liste des enchantements augmentable");}
            return true;
        }
        Aff.reussiePlayer(joueur,"et voici "+nbr+" livre" +(nbr>1?"s":"")+ " enchanté" + (nbr>1?"s":"")+ " dans ton inventaire!!!");
        // supprimer item enchantements
        if (config.getEffetSeparer().matches("remplace")) {
            // For "remplace" the hand keeps the item only while it still has enchantments. Once
            // the last one is split off, it is replaced by the empty stack.
            if( (IM != null && IM.hasEnchants()) || (meta != null && meta.hasStoredEnchants()) ) {
                inventaire.setItemInHand(item);
            }else{
                inventaire.setItemInHand(air);
            }
            return true;
        }
        return true;
    }

    /**
     * Raises one named enchantment that is already at or above its maximum level by one more
     * level, for XP levels and one lapis block. nom "liste" shows the candidates instead.
     * Enchanted books are refused, and only the single-hand getter is used.
     */
    public static Boolean augmenter(Player joueur, String nom) {
        Config config = Config.get(joueur.getWorld());
        if (!config.estAugmentable()) {
            Aff.erreurPlayer(joueur, "augmentation désactiver dans ce monde: (" + config.getMonde() + ")");
            return true;
        }
        //Definition Item en main
        ItemStack item = joueur.getItemInHand();
        if(!Enchantement.verifItem(item)) {
            Aff.erreurPlayer(joueur, "l'objet en main n'a pas d'enchantements");
            return true;
        }
        PlayerInventory inventaire = joueur.getInventory();
        //parcours enchantements
        ItemMeta IM = item.getItemMeta();
        Map<Enchantment, Integer> encs = null;
        if (item.getType() == livreEnchant) {
            Aff.infoPlayer(joueur, "ce plugins ne marche pas sur un livre enchanté");
            return true;
        }
            encs = IM.getEnchants();
        // Only the presence of a lapis stack is checked below, and not at all for the listing.
        Iterator<Enchantment> i = encs.keySet().iterator();
        //parcours inventaire
        if(inventaire.first(lapis)<0 && !nom.equalsIgnoreCase("liste")) {
            Aff.erreurPlayer(joueur, "tu n'as pas de 'lapis' en block dans ton inventaire");
            return true;
        }
        int maxLvl=0;int lvl=0;int exp=0;
        String nomsEnc = "";
        short t = 0;
        ItemStack air = new ItemStack(Action.air, 1, t);
        int NBR = air.getAmount();
        while (i.hasNext()) {
            Enchantment enc = i.next();
            //Verification enchantement AU MAX, verification objet, et rapport faire..
            maxLvl = enc.getMaxLevel();
            lvl = encs.get(enc);
            // The cost in player levels is ten times the target level. For example, Sharpness at
            // its maximum of 5 raised to 6 costs (5+1)*10 = 60 levels.
            exp = (lvl + 1) * 10;
            if(nom.equalsIgnoreCase("liste")) {
                // Candidates are level 2 or more and at least at their maximum, matching the
                // refusal test below. For example, Unbreaking 3 with maximum 3 is shown going to 4
                // for 40 XP.
                if (lvl>1 && lvl>=maxLvl) {
                    nomsEnc = nomsEnc + "[" + enc.getName().toLowerCase() + " " + lvl + "(" + (lvl+1) + ": " + exp + "XP)]" + "\n";
                }
                continue;
            }
            if(enc.getName().equalsIgnoreCase(nom)){
                // A filtered enchantment ends the command here, where separe and recupe skip it
                // and continue.
                if(config.getTypeAugmenter().contains("blanche")) {
                    if (config.getListeAugmenter()!=null && !config.getListeAugmenter().contains(enc.getName().toLowerCase())) {
                        Aff.erreurPlayer(joueur,"l'Enchantement \"" + enc.getName().toLowerCase() +"\" n'est pas dans la liste blanche, Augmentation impossible.");
                        return true;
                    }
                }else {
                    if (config.getListeAugmenter()!=null && config.getListeAugmenter().contains(enc.getName().toLowerCase())) {
                        Aff.erreurPlayer(joueur,"l'Enchantement \"" + enc.getName().toLowerCase() +"\" est dans la liste noire, Augmentation impossible");
                        return true;
                    }
                }
                // Refuses level 1 and anything still below its maximum.
                if (lvl<2 || lvl<maxLvl) {
                    Aff.erreurPlayer(joueur, "enchantement viser trop bas (inferieur à 2 ou possible à avoir)");
                    return true;
                }
                lvl++;
                // Creative players skip both the level check and the level deduction.
                if (joueur.getLevel()<exp && !joueur.getGameMode().equals(GameMode.CREATIVE)) {
                    Aff.erreurPlayer(joueur, "pas assez d'expérience (" + joueur.getLevel() + "/" + exp + ")");
                    return true;
                }
                //Verification parcours ok, et application
                IM.removeEnchant(enc);
                if (!joueur.getGameMode().equals(GameMode.CREATIVE)) joueur.setLevel(joueur.getLevel() - exp);
                // The third argument true ignores the level restriction, which is what lets the
                // enchantment go past its maximum after being removed and re-added.
                IM.addEnchant(enc, lvl, true);
                //remove LAPIS FUNC
                int numCaseLapis = inventaire.first(lapis);
                // Takes one lapis from the first stack. A single block becomes an AIR stack of
                // amount 1, written back to the same slot.
                ItemStack Ilapis = inventaire.getItem(numCaseLapis);
                NBR = Ilapis.getAmount();

                if(--NBR > 0) {
                    Ilapis.setAmount(NBR);
                }else {
                    Ilapis.setType(Material.AIR);
                    Ilapis.setAmount(1);
                }
                inventaire.setItem(numCaseLapis, Ilapis);
                // The edited meta is set on the stack fetched from the hand again, not on item.
                joueur.getItemInHand().setItemMeta(IM);
                Aff.reussiePlayer(joueur,"enchantement monter de un niveau (" + lvl + ")");
                return true;
            }
        }
        // Only reached in listing mode or when no enchantment matched nom.
        if(nom.equalsIgnoreCase("liste")) {
            Aff.infoPlayer(joueur, "-- liste des enchantements augmentable --");
            Aff.infoPlayer(joueur, "[Nom niveauEnchant (FuturNiveauEnchant CoûtEnExp)]");
            Aff.infoPlayer(joueur, nomsEnc);
        }else{
            Aff.erreurPlayer(joueur, "aucun enchantement trouver...");
            Aff.infoPlayer(joueur, "Utilisez '/enchante plus' pour avoir la liste des enchantements augmentable");
        }
        return true;
    }

    /**
     * Moves one named enchantment from the enchanted book in the off hand onto the main-hand item.
     * The book's level must be at least the maximum, the item must lack that enchantment, and the
     * player pays one lapis and lvl*10 levels. nom "liste" lists the eligible ones instead.
     */
    public static Boolean combine(Player joueur, String nom) {
        Config config = Config.get(joueur.getWorld());
        if (!config.estCombinable()) {
            Aff.erreurPlayer(joueur, "impossible de combiner dans ce monde ("+config.getMonde()+")" );
            return true;
        }
        ItemStack item1 = null;
        ItemStack item2 = null;
        // Needs both the main-hand and off-hand getters. If the server lacks them
        // (NoSuchMethodError) or a call hits a null, the player is told and nothing changes.
        try {
            item1 = joueur.getInventory().getItemInMainHand();
            item2 = joueur.getInventory().getItemInOffHand();
        }catch(NullPointerException | NoSuchMethodError e) {
            Aff.erreurPlayer(joueur, "Combiner utilise la main principale et la main secondaire, utilisez une version plus récente de spigot pour profiter de cette fonction, ou parlez en à un-e admin-e (désactivez le dans la config pour évitez ce message désagréable -> mondes.[NOMMONDE].combiner)");
            return true;
        }

        if(!Enchantement.verifItem(item1)) {
            Aff.erreurPlayer(joueur,"l'objet en main principale n'a pas d'enchantements");
            return true;
        }
        if(item2.getType() !=livreEnchant) {
            Aff.infoPlayer(joueur,"l'objet en main secondaire ne peut être qu'un livre enchanter");
            return true;
        }
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item2.getItemMeta();
        if(meta.getStoredEnchants().isEmpty()) {
            Aff.erreurPlayer(joueur, "Le livre enchanter dans la main secondaire n'as pas d'enchantement...");
            return true;
        }
        //parcours enchantements
        int maxLvl=0;int lvl=0;int exp=0;
        String nomsEnc = "";
        Map<Enchantment, Integer> encs = meta.getStoredEnchants();
        Iterator<Enchantment> i = encs.keySet().iterator();
        // The main-hand item must already carry at least one enchantment.
        if (!item1.getItemMeta().hasEnchants()) {Aff.erreurPlayer(joueur, "L'objet en main principale dois avoir au moins un enchantement"); return true;}
        while (i.hasNext()) {
            Enchantment enc = i.next();
            //Verification enchantement AU MAX, verification objet, et rapport faire..
            maxLvl = enc.getMaxLevel();
            lvl = encs.get(enc);
            // The cost is ten levels per book level, so a level 4 book enchantment costs 40
            // levels.
            exp = lvl * 10;
            if(nom.equalsIgnoreCase("liste")) {
                // Lists book enchantments at or above their maximum that the main-hand item does
                // not have yet.
                if (lvl>=maxLvl && !item1.getItemMeta().hasEnchant(enc)) {
                    nomsEnc = nomsEnc + "[" + enc.getName().toLowerCase() + " " + lvl + "(" + exp + "XP)]" + "\n";
                }
                continue;
            }
            if(nom.equalsIgnoreCase(enc.getName())) {
                // Filtered enchantments are reported and skipped. Since each name occurs once in
                // the map, the loop then ends with the not-found message.
                if(config.getTypeCombiner().contains("blanche")) {
                    if (config.getListeCombiner()!=null && !config.getListeCombiner().contains(enc.getName().toLowerCase())) {
                        Aff.erreurPlayer(joueur,"l'Enchantement \"" + enc.getName().toLowerCase() +"\" n'est pas dans la liste blanche, combination impossible....");
                        continue;
                    }
                }else {
                    if (config.getListeCombiner()!=null && config.getListeCombiner().contains(enc.getName().toLowerCase())) {
                        Aff.erreurPlayer(joueur,"l'Enchantement \"" + enc.getName().toLowerCase() +"\" est dans la liste noire, combination impossible...");
                        continue;
                    }
                }
                // Every check comes before any change, so a refusal leaves book, lapis and levels
                // as they were.
                if(lvl>=maxLvl) {
                    PlayerInventory inventaire = joueur.getInventory();
                    if(!inventaire.contains(lapis)) {
                        Aff.erreurPlayer(joueur, "tu dois avoir un 'lapis' (block) dans ton inventaire");
                        return true;
                    }
                    if(joueur.getLevel()<exp && !joueur.getGameMode().equals(GameMode.CREATIVE)){
                        Aff.erreurPlayer(joueur, "pas assez d'expérience ("+joueur.getLevel()+"/"+exp+")");
                        return true;
                    }
                    if(item1.getItemMeta().hasEnchant(enc)) {
                        Aff.erreurPlayer(joueur, "L'objet en main principale à déjà cet enchantement...");
                        return true;
                    }
                    //Transfert de l'enchantement (le livre garde ses autres enchantements)
                    if (encs.size() > 1) {
                        // A book with several enchantments loses only this one. A single-enchant
                        // book becomes an AIR stack of amount 1. Either way the stack is written
                        // back to the off hand.
                        meta.removeStoredEnchant(enc);
                        item2.setItemMeta(meta);
                    }else {
                        item2.setType(Material.AIR);
                        item2.setAmount(1);
                    }
                    joueur.getInventory().setItemInOffHand(item2);
                    //enlèvement 1 lapis dans l'inventaire
                    int numCaseLapis = inventaire.first(lapis);
                    ItemStack Ilapis = inventaire.getItem(numCaseLapis);
                    int nbrLapis = Ilapis.getAmount();
                    if(--nbrLapis > 0) {
                        Ilapis.setAmount(nbrLapis);
                    }else {
                        Ilapis.setType(Material.AIR);
                        Ilapis.setAmount(1);
                    }
                    inventaire.setItem(numCaseLapis, Ilapis);
                    //retrait experience et ajout enchantement a l'objet en main principale
                    if (!joueur.getGameMode().equals(GameMode.CREATIVE))joueur.setLevel(joueur.getLevel()-exp);
                    // addUnsafeEnchantment adds the enchantment at the book's level whatever the
                    // item type or level limits, directly on the main-hand stack.
                    item1.addUnsafeEnchantment(enc, lvl);
                    return true;
                }else{Aff.erreurPlayer(joueur,"L'enchantement n'est pas au maximum...");return true;}
            }
        }
        if(nom.equalsIgnoreCase("liste")) {
            Aff.infoPlayer(joueur, "-- liste des enchantement --");
            Aff.infoPlayer(joueur, "[Nom niveauEnchant (CoûtEnExp)]");
            Aff.reussiePlayer(joueur, nomsEnc);
        }else {
            Aff.erreurPlayer(joueur, "aucun enchantement trouver...");
            Aff.infoPlayer(joueur, "Utilisez '/enchante plus liste' pour avoir la liste des enchantements augmentable");
        }
        return true;
    }

    /**
     * Deletes the first enchantment whose name matches quoi, ignoring case, with no world setting,
     * cost or list filter. "liste" delegates to liste.
     */
    public static boolean detruire(Player joueur, String quoi) {
        //Definition Item en main
        ItemStack item = joueur.getItemInHand();
        if(!Enchantement.verifItem(item)) {
            Aff.erreurPlayer(joueur, "l'objet en main n'a pas d'enchantements");
            return true;
        }
        // The enchantment check runs before the listing request, so an unenchanted item is refused
        // even for "liste".
        if(quoi.equalsIgnoreCase("liste")) {
            return liste(joueur);
        }
        //parcours enchantements
        ItemMeta IM = item.getItemMeta();
        EnchantmentStorageMeta meta = null;
        Map<Enchantment, Integer> encs = IM.getEnchants();
        // For an enchanted book, meta is the same object as IM, so the stored-enchant removal is
        // carried by setItemMeta(IM) below.
        if (item.getType() == livreEnchant) {
            meta = (EnchantmentStorageMeta) IM;
            encs = meta.getStoredEnchants();
        }
        for (Enchantment enc : encs.keySet()) {
            // Returns right after the first match, so the map is not iterated further once it has
            // been changed.
            if(enc.getName().equalsIgnoreCase(quoi)) {
                if (meta != null) {
                    meta.removeStoredEnchant(enc);
                } else {
                    IM.removeEnchant(enc);
                }
                item.setItemMeta(IM);
                Aff.reussiePlayer(joueur, "l'enchantement \"" + enc.getName().toLowerCase() + "\" a été détruit");
                return true;
            }
        }
        Aff.erreurPlayer(joueur, "aucun enchantement trouver...");
        Aff.infoPlayer(joueur, "Utilisez '/enchante detruire liste' pour avoir la liste des enchantements de l'objet en main");
        return true;
    }

    /**
     * Each one-argument overload here and below delegates with ", " as the separator.
     */
    public static String getTxtString(String[] quoi) {return getTxtString(quoi, ", ");}
    /**
     * Puts the separator between elements, never after the last. For example, {"a","b","c"} with
     * ", " gives "a, b, c", and an empty array gives an empty string.
     */
    public static String getTxtString(String[] quoi, String separateur) {
        String txt = "";
        for(int i=0;i<quoi.length;i++) {
            if(i>0){txt = txt + separateur;}
            txt = txt + quoi[i];
        }
        return txt;
    }

    public static String getTxtString(Enchantment[] quoi) {return getTxtString(quoi, ", ");}
    /**
     * Same joining, using each enchantment's name in lower case.
     */
    public static String getTxtString(Enchantment[] quoi, String separateur) {
        String txt = "";
        for(int i=0;i<quoi.length;i++) {
            if(i>0){txt = txt + separateur;}
            txt = txt + quoi[i].getName().toLowerCase();
        }
        return txt;
    }

    public static String getTxtString(Material[] quoi) {return getTxtString(quoi, ", ");}
    /**
     * Same joining, using each material's enum name in lower case, so LAPIS_BLOCK becomes
     * lapis_block.
     */
    public static String getTxtString(Material[] quoi, String separateur) {
        String txt = "";
        for(int i=0;i<quoi.length;i++) {
            if(i>0){txt = txt + separateur;}
            txt = txt + quoi[i].name().toLowerCase();
        }
        return txt;
    }

    public static String getTxtString(java.util.Iterator<String> quoi) {return getTxtString(quoi, ", ");}
    /**
     * Consumes the iterator. i only records whether a separator is needed before the next element.
     */
    public static String getTxtString(java.util.Iterator<String> quoi, String separateur) {
        String txt = "";
        int i=0;
        while (quoi.hasNext()){
            if(i>0){txt = txt + separateur;}
            i++;
            txt = txt + quoi.next();
        }
        return txt;
    }

    public static String getTxtString(Collection<ItemStack> quoi) {return getTxtString(quoi, ", ");}
    /**
     * Each stack becomes its amount followed by its upper-case type name, so two stacks give "3
     * LAPIS_BLOCK, 1 BOOK_AND_QUILL".
     */
    public static String getTxtString(Collection<ItemStack> quoi, String separateur) {
        String txt = "";
        int i=0;
        Iterator<ItemStack> feur = quoi.iterator();
        while (feur.hasNext()){
            ItemStack obj = feur.next();
            if(i>0){txt = txt + separateur;}
            i++;
            txt = txt + obj.getAmount() + " " + obj.getType().name();
        }
        return txt;
    }
}
