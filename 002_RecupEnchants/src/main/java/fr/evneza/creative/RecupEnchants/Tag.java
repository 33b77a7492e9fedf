/*
 * Stores a tool's tag as the first lore line of the item and uses it to decide what a broken block
 * drops. The static methods read and test that tag, and they let a player apply one by command,
 * which checks world settings and operator status and can consume an enchanted book from the off
 * hand. Each instance is built from a block break and does all its work in the constructor. The
 * constructor walks the config entries for the tool's tag and the block to build a drop map and an
 * experience total. The getters then expose these results.
 */
package fr.evneza.creative.RecupEnchants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Tag {

    /**
     * Returns the first lore line, or "" when the item is not tagged; the constructor treats "" as
     * "no tag".
     */
    public static String getTag(ItemStack outil) {
        if (!estTagguer(outil)) return "";
        return outil.getItemMeta().getLore().get(0);
    }

    /**
     * An item counts as tagged only when its lore exists, is non-empty, and its first line is not
     * the empty string.
     */
    public static boolean estTagguer(ItemStack outil) {
        if (outil.hasItemMeta() && outil.getItemMeta().hasLore() && !outil.getItemMeta().getLore().isEmpty()) {
            if (outil.getItemMeta().getLore().size() >= 1 && !outil.getItemMeta().getLore().get(0).isEmpty()) {
                return true;
            } else return false;
        } else {
            return false;
        }
    }

    /**
     * Re-taggable means a second lore line exactly equal to "Interchangeable", case-sensitive;
     * only the first line is ever replaced, so this marker survives re-tagging.
     */
    public static boolean estReTagguable(ItemStack outil) {
        if (outil.hasItemMeta() && outil.getItemMeta().hasLore() && !outil.getItemMeta().getLore().isEmpty()) {
            if (outil.getItemMeta().getLore().size() > 1 && !outil.getItemMeta().getLore().get(1).isEmpty()) {
                if (outil.getItemMeta().getLore().get(1).equals("Interchangeable")) {
                    return true;
                } else return false;
            } else return false;
        } else {
            return false;
        }
    }

    public static Boolean tagguer(Player joueur, String tag) {
        return tagguer(joueur, tag, false);
    }

    /**
     * Every path returns true, whether it succeeds or fails; failures are only reported to the
     * player through messages.
     */
    public static Boolean tagguer(Player joueur, String tag, boolean remplacerLeTag) {
        Config config = Config.get(joueur.getWorld());
        if (!config.estTaggable()) {
            Aff.erreurPlayer(joueur, "Le tag est desactiver dans votre monde (" + config.getMonde() + ")");
            return true;
        }
        // The tag goes onto the main-hand item; an empty hand or air is refused before any book is
        // checked or consumed.
        ItemStack outil = joueur.getInventory().getItemInMainHand();
        if (outil == null || outil.getType() == Material.AIR) {
            Aff.erreurPlayer(joueur, "Impossible de mettre ce tag sur tes poing :D");
            return true;
        }

        // The info tag needs operator status and skips the tag-existence check, the already-tagged
        // checks and the book requirement.
        if (tag.equalsIgnoreCase(Config.InfosBlock)) {
            if (!joueur.isOp()) {
                Aff.erreurPlayer(joueur, "Ce tag nécessite d'être OP");
                return true;
            }
        } else {
            if (!Config.estUnTag(tag)) {
                Aff.erreurPlayer(joueur,
                        "Tag \"" + tag + "\" inexistant. Tags disponibles:\n" + Action.getTxtString(Config.getTagExistant(), "\n"));
                return true;
            }

            // A re-taggable tool bypasses both the "already tagged" checks below and the book cost
            // further down.
            boolean reTaguable = estReTagguable(outil);

            // Re-applying the same tag is refused even with the replace flag; a different tag
            // needs remplacerLeTag, the "-r" form shown to the player.
            if (!reTaguable && estTagguer(outil)) {
                if (getTag(outil).equalsIgnoreCase(tag)) {
                    Aff.erreurPlayer(joueur, "Cet outil a déjà ce tag...");
                    return true;
                }

                if (!remplacerLeTag) {
                    Aff.erreurPlayer(joueur, "Cet outil est déjà tagguer.");
                    Aff.infoPlayer(joueur, "utilise \"/enchante t " + tag + " -r\" pour le remplacer.");
                    return true;
                }
            }

            ItemStack livre_enchanter = joueur.getInventory().getItemInOffHand();

            // Only a tool that is not re-taggable pays with an enchanted book held in the off
            // hand.
            if (!reTaguable) {
                if (!livre_enchanter.getType().name().equalsIgnoreCase(Material.ENCHANTED_BOOK.name())) {

                    Aff.erreurPlayer(joueur, "Tu dois avoir un livre enchanter dans l'autre main...");
                    return true;
                }

                // The cast is guarded by the type check above; stored enchantments are those held
                // by the book, not enchantments applied to it.
                EnchantmentStorageMeta meta = (EnchantmentStorageMeta) livre_enchanter.getItemMeta();
                Map<Enchantment, Integer> encs = meta.getStoredEnchants();

                if (encs.isEmpty()) {
                    Aff.erreurPlayer(joueur, "Le livre dois contenir des enchantements");
                    return true;
                }

                // Every enchantment in requirEncs must be on the book at its maximum level; for
                // example, an Unbreaking II book fails because Unbreaking's maximum is III.
                for (int i = 0; i < requirEncs.length; i++) {
                    if (!encs.containsKey(requirEncs[i])
                            || encs.get(requirEncs[i]) < requirEncs[i].getMaxLevel()) {
                        Aff.erreurPlayer(joueur, "Il manque l'enchantement " + requirEncs[i].getName().toLowerCase()
                                + " Dans ce livre enchanter...");
                        return true;
                    }
                }

                // The book is consumed by turning the off-hand stack into air, and only after all
                // checks have passed.
                livre_enchanter.setType(Material.AIR);
                joueur.getInventory().setItemInOffHand(livre_enchanter);
            }
        }

        joueur.getInventory().setItemInMainHand(tagguer(outil, tag));
        Aff.reussiePlayer(joueur, "Parfait!!! Le tag \"" + tag + "\" est sur votre outil maintenant!!!");
        return true;
    }

    /**
     * Writes the tag into lore slot 0 and keeps any further lines, such as the "Interchangeable"
     * marker. When the item has no lore, a one-line list is created first so that set(0) has a
     * slot to fill. Returns the item unchanged if it has no meta.
     */
    public static ItemStack tagguer(ItemStack objet, String tag) {
        ItemMeta IM = objet.getItemMeta();
        if (IM == null) {
            Aff.ErreurConsole("IM");
            return objet;
        }
        List<String> lores = IM.getLore();
        if (lores == null) {
            lores = new LinkedList<>();
            lores.add("a");
        }
        lores.set(0, tag);
        IM.setLore(lores);
        objet.setItemMeta(IM);
        return objet;
    }

    /**
     * Without Fortune this returns 0. With Fortune level n it returns a random value from 0 to
     * n-1, so Fortune III gives 0, 1 or 2.
     */
    public static int getNbr(ItemStack outils) {
        if (outils.getItemMeta().hasEnchant(Enchantment.LOOT_BONUS_BLOCKS)) {
            return getNbr(outils.getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS));
        } else {
            return 0;
        }
    }

    /**
     * Random.nextInt gives 0 to maxi-1 and throws when maxi is not positive.
     */
    public static int getNbr(int maxi) {
        Random random = new Random();
        return random.nextInt(maxi);
    }

    public static Tag getTag(BlockBreakEvent event) {
        return new Tag(event.getBlock(), event.getPlayer());
    }

    /**
     * Enchantments that a book must carry at maximum level before it can pay for a tag.
     */
    public static Enchantment[] requirEncs = { Enchantment.DURABILITY, Enchantment.DIG_SPEED,
            Enchantment.LOOT_BONUS_BLOCKS, Enchantment.SILK_TOUCH, Enchantment.MENDING };

    /**
     * Cleared when a config entry names a material unknown to Bukkit; configOK reports it.
     */
    private boolean objet = true;

    public boolean configOK() {
        return objet;
    }

    /**
     * Drops keyed by "materialname:damage". It stays null when the tool is untagged or the block
     * is not affected, so getDrops can return null.
     */
    private Map<String, ItemStack> loots = null;
    private int exp = 0;
    private ItemStack outil;
    private Block block;
    private Player joueur;

    /**
     * Reads the main-hand tool and stops early, leaving loots null, if the tag is empty, unknown
     * or does not affect this block. Otherwise each config key is processed in order and adds to
     * loots and exp.
     */
    @SuppressWarnings("deprecation")
    public Tag(Block block, Player joueur) {
        this.block = block;
        this.joueur = joueur;
        this.outil = joueur.getItemInHand();
        int nbr = 1;
        exp = 0;
        short damage = 0;
        String tag = getTag(outil);

        if (tag.isEmpty()) {
            return;
        }

        if (!Config.estUnTag(tag)) {
            return;
        }

        if (!Config.estUnBlockAffecter(tag, block)) {
            return;
        }

        loots = new HashMap<>();
        ConfigurationSection blcs = Config.getListeBlockAffecter(tag, block);

        Iterator<String> IT = blcs.getKeys(false).iterator();
        boolean continuer = true;
        // The loop ends early once an entry with a passed condition and "remplace" action sets
        // continuer to false.
        while (continuer && IT.hasNext()) {
            String clef = IT.next();

            // Amount and damage are re-read for each key, defaulting to 1 and 0, so values never
            // carry over from the previous entry.
            nbr = blcs.getInt(clef + ".nombre", 1);
            damage = (short) blcs.getInt(clef + ".damage", 0);
            if (blcs.contains(clef)) {

                if (blcs.contains(clef + ".block")) {

                    String nomBlock = blcs.getString(clef + ".block");
                    ItemStack blockTemp;
                    try {
                        // Material names are upper-cased before lookup; an unknown name is
                        // reported to the player and the console, and only that entry is skipped.
                        blockTemp = new ItemStack(Material.valueOf(nomBlock.toUpperCase()), nbr, damage);
                    } catch (Exception e) {
                        Aff.infoPlayer(joueur, "Je n'ai pas envie! {Er.L1CB-" + nomBlock + "}");
                        Aff.ErreurConsole("Config mal faite, objet '" + nomBlock
                                + "' non connue de Minecraft (Attention à la casse, et si vous utilisez des mods et plugins, vérifier comment signaler l'appartenance de l'objet au mod, vous pouvez mettre l'objet en main, et faire /enchante m info)");
                        objet = false;
                        continue;
                    }
                    // When a spawner drops as a spawner, its creature type is written as the
                    // item's tag. If the type cannot be read, mob stays "" and that empty string
                    // is written.
                    if (blockTemp.getType() == Material.MOB_SPAWNER && block.getType() == Material.MOB_SPAWNER) {
                        CreatureSpawner dataSpawner = (CreatureSpawner) this.block.getState();
                        String mob = "";
                        try {
                            mob = dataSpawner.getSpawnedType().name().toLowerCase();
                        } catch (Exception e) {
                            Aff.erreurPlayer(joueur, "Une erreur est survenue... (1)");
                            Aff.ErreurConsole("Erreur Spawner: lore spawner 1");
                            e.printStackTrace();
                        }
                        try {
                            blockTemp = tagguer(blockTemp, mob);
                        } catch (Exception e) {
                            Aff.erreurPlayer(joueur, "Une erreur est survenue... (2)");
                            Aff.ErreurConsole("Erreur Spawner: lore spawner 2");
                            e.printStackTrace();
                        }
                    }

                    // Fortune only adds when the tool actually has it; the level bounds the random
                    // roll in getHasard.
                    if (blcs.contains(clef + ".fortune.min")) {
                        int niv = this.outil.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        if (niv > 0) {
                            nbr += getHasard(blcs, niv, clef + ".fortune");
                        }
                    }

                    // An unmet condition skips the whole entry through continue. For example,
                    // "toucher_soie" without Silk Touch, or "data" not matching the block's data
                    // byte. Unknown condition names pass through.
                    if (blcs.contains(clef + ".condition")) {
                        switch (blcs.getString(clef + ".condition", "rien")) {
                            case "toucher_soie":
                                if (!this.outil.containsEnchantment(Enchantment.SILK_TOUCH))
                                    continue;
                                break;
                            case "data":
                                if (getDamage() != blcs.getInt(clef + ".data", 0))
                                    continue;
                                break;
                        }
                        // With the default action "remplace", entries gathered so far are dropped
                        // and no later keys are read. The current entry is still added below.
                        if (blcs.getString(clef + ".action", "remplace").equals("remplace")) {
                            continuer = false;
                            loots.clear();
                        }
                    }

                    if (blcs.contains(clef + ".exp")) {
                        this.exp += blcs.getInt(clef + ".exp");
                    }

                    // With transmetre on, the drop's damage comes from the block's own data,
                    // shifted by "nombre". For example, data 5 with "plus" and 3 gives 8. Values
                    // above max (default 200) become 0 under the default effetMax "zero", or max
                    // otherwise.
                    if (blcs.contains(clef + ".datas.transmetre")
                            && blcs.getBoolean(clef + ".datas.transmetre", false)) {
                        damage = getDamage();
                        int nbrChanger = blcs.getInt(clef + ".datas.nombre", 0);
                        switch (blcs.getString(clef + ".datas.position", "rien")) {
                            case "plus":
                                damage += nbrChanger;
                                break;
                            case "moins":
                                damage -= nbrChanger;
                                break;
                        }
                        int dtmax = blcs.getInt(clef + ".datas.max", 200);
                        if (damage > dtmax) {
                            if (blcs.getString(clef + ".datas.effetMax", "zero").equals("zero")) {
                                damage = 0;
                            } else {
                                damage = (short) dtmax;
                            }
                        }

                        // A negative result becomes 0 by default; any other effetmin value sets it
                        // to max, not to a minimum.
                        if (damage < 0) {
                            if (blcs.getString(clef + ".datas.effetmin", "zero").equals("zero")) {
                                damage = 0;
                            } else {
                                damage = (short) dtmax;
                            }
                        }
                    }

                    // Unlike fortune, passing 0 makes getHasard use the configured max as the roll
                    // bound.
                    if (blcs.contains(clef + ".nombres.min")) {
                        nbr += getHasard(blcs, 0, clef + ".nombres");
                    }

                    blockTemp.setAmount(nbr);
                    blockTemp.setDurability(damage);

                    // Entries with the same material name and final damage are merged. For
                    // example, two "diamond:0" entries of 2 and 3 become one stack of 5 held by
                    // the first ItemStack.
                    String cleLoot = nomBlock + ":" + damage;
                    if (loots.containsKey(cleLoot)) {
                        ItemStack blcAv = loots.get(cleLoot);
                        int nbrAv = blcAv.getAmount();
                        blcAv.setAmount(nbrAv + nbr);
                        loots.replace(cleLoot, blcAv);
                        continue;
                    }

                    loots.put(cleLoot, blockTemp);

                }
            }

        }

    }

    public ItemStack getOutil() {
        return this.outil;
    }

    public Block getBlock() {
        return this.block;
    }

    public Player getJoueur() {
        return this.joueur;
    }

    public Location getPositionBlock() {
        return getBlock().getLocation();
    }

    public boolean estTagguer() {
        return estTagguer(this.getOutil());
    }

    /**
     * Uses the block's legacy data byte and returns 0, with a console notice, when it cannot be
     * read.
     */
    public byte getDamage() {
        try {
            return this.block.getData();
        } catch (Exception e) {
            Aff.InfoConsole("data du block non trouver! (Spigot 1.3 ou plus haut?)");
            return 0;
        }
    }

    public Map<String, ItemStack> getDrops() {
        return loots;
    }

    /**
     * Returns null unless the tool carries the info tag, compared case-insensitively. Otherwise it
     * returns a multi-line description of the block, with spawner details when the block is a
     * spawner.
     */
    @SuppressWarnings("deprecation")
    public String getInfos() {
        if (!getTag(getOutil()).equalsIgnoreCase(Config.InfosBlock))
            return null;
        String txt = "\n";

        txt += "Type: " + this.block.getType().name().toLowerCase() + "\n";
        txt += "Data: " + this.block.getData() + "\n";
        txt += "Biome: " + this.block.getBiome() + "\n";
        txt += "Power: " + this.block.getBlockPower() + "\n";
        txt += "Lumière (ciel, torche/autre): " + this.block.getLightLevel() + " (" + this.block.getLightFromSky()
                + ", " + this.block.getLightFromBlocks() + ")\n";
        txt += "Monde: " + this.block.getWorld().getName().toLowerCase() + "\n";
        if (!this.block.getDrops().isEmpty()) {
            txt += "Drops: " + Action.getTxtString(block.getDrops()) + "\n";
        }
        if (this.block.getType() == Material.MOB_SPAWNER) {
            txt += "--- SPAWNER ---\n";
            CreatureSpawner dataSpawner = (CreatureSpawner) this.block.getState();
            txt += "- Entité: " + dataSpawner.getSpawnedType().name().toLowerCase() + "\n";
            txt += "- délaie de départ: " + dataSpawner.getDelay() + "\n";
        }
        return txt;
    }

    public int getExp() {
        return this.exp;
    }

    /**
     * Rolls min plus a random value below niv, capped at min plus max. For example, min 1, max 2
     * and Fortune 5 gives 1 plus 0..4, capped at 3, so the result is 1 to 3.
     */
    private int getHasard(ConfigurationSection blcs, int niv, String quoi) {
        Random r = new Random();
        int min = blcs.getInt(quoi + ".min", 0);
        int max = blcs.getInt(quoi + ".max", 1);
        // A level below 1 means "no enchantment level", so the configured max becomes the bound.
        // With min 2 and max 3 this gives 2 plus 0..2, which is 2 to 4.
        if (niv < 1)
            niv = max;
        // A non-positive bound yields 0 instead of calling nextInt, which would throw.
        int rand = niv > 0 ? r.nextInt(niv) : 0;
        rand += min;
        if (max > 0 && rand > max + min)
            rand = max + min;
        return rand;
    }

}
