/*
 * Value holder for a tile's id, label and icon int. Two tiles are equal only when all three fields
 * match. hashCode combines id and label through AppUtilsKt.hashCombine and adds the icon. equals
 * and hashCode call methods on id and label, so neither can be null.
 */
package app.player;

import app.util.AppUtilsKt;

public final class Tile {
    public final int icon;
    public final String id;
    public final String label;

    public Tile(String id, String label, int icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tile)) {
            return false;
        }
        Tile tile = (Tile) other;
        return this.id.equals(tile.id) && this.label.equals(tile.label) && this.icon == tile.icon;
    }

    @Override
    public final int hashCode() {
        return AppUtilsKt.hashCombine(this.id.hashCode() * 31, 31, this.label) + this.icon;
    }

    @Override
    public final String toString() {
        return "Tile(id=" + this.id + ", label=" + this.label + ", icon=" + this.icon + ")";
    }
}
