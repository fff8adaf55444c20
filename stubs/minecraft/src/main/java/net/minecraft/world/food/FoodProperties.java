// Stand-in for Minecraft's FoodProperties: what makes an item food.
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {
}
