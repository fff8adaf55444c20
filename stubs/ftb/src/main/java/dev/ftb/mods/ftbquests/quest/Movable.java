// Stand-in for FTB Quests' Movable: a quest book object placed on a chapter's grid.
package dev.ftb.mods.ftbquests.quest;

public interface Movable {
}
