package resources;

// Message string resource ids.
public final class MessageResIds {
    public static final int INVENTORY_NOT_FOUND = R.string.inventory_not_found;
}
