/*
 * Kinds of objects that can be placed in the AR scene.
 */
package com.privevan.ui.tasks.treasure

enum class ArObjectType {
    TREASURE_ITEM,
    TREASURE_POINTS,
    CLUE,
    SAFE,
}
