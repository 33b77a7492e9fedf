/*
 * Defines a custom Bukkit enchantment named Binding_Benediction that canEnchantItem accepts on no
 * item, caps at level 1, and marks as treasure but not cursed. It conflicts with the vanishing and
 * binding curses, and estBennis tells whether an item counts as carrying it.
 */
package fr.evneza.creative.RecupEnchants.enchantements_ajouter;

import fr.evneza.creative.RecupEnchants.RE;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.inventory.ItemStack;

public class Binding_Benediction extends Enchantment {


    public Binding_Benediction(int id) {
        super(id);
    }

    @Override
    public boolean canEnchantItem(ItemStack itemStack) {
        return false;
    }

    @Override
    public boolean conflictsWith(Enchantment enchantment) {
        // Matches by name, ignoring case; every enchantment not named like either curse returns
        // false.
        if (!enchantment.getName().equalsIgnoreCase(Enchantment.VANISHING_CURSE.getName())
                && !enchantment.getName().equalsIgnoreCase(Enchantment.BINDING_CURSE.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.ALL;
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public String getName() {
        return "Binding_Benediction";
    }

    @Override
    public boolean isTreasure() {
        return true;
    }

    @Override
    public boolean isCursed() {
        return false;
    }

    public static boolean estBennis(ItemStack obj) {
        if (obj == null) { return false; }
        if (!obj.hasItemMeta()) { return false; }
        if (!obj.getItemMeta().hasEnchants()) { return false; }
        // If enchantements.protectionBenediction is false, any enchanted item passes. If it is
        // true or absent, the item must hold Binding_Benediction.
        if (!obj.getItemMeta().hasEnchant(EnchantmentWrapper.getByName("Binding_Benediction"))
                && RE.getInstance().getConfig().getBoolean("enchantements.protectionBenediction", true)) {
            return false;
        }
        return true;
    }
}
