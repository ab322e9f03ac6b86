package au.com.valrevan.telrario.item;

/**
 * A list row as the differ sees it: rows with the same id are the same row, and rows with the same
 * item type share a view holder.
 */
public interface Item {
    long getId();

    int getItemType();
}
