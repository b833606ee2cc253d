/*
 * Holds one process-wide slot for a single ItemAgreeListener and forwards agree events for an item
 * ID to it.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation.interfaces;

/**
 * 同意审核的listener的manager
 */
public class ItemAgreeListenerManager {
    private static final ItemAgreeListenerManager manager = new ItemAgreeListenerManager();
    private ItemAgreeListener listener;

    private ItemAgreeListenerManager() {
    }

    public static ItemAgreeListenerManager getInstance() {
        return manager;
    }

    public void setListener(ItemAgreeListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must run first, or this throws NullPointerException. A later setListener
     * replaces the earlier listener.
     */
    public void agreeItem(int ID) {
        listener.Agreed(ID);
    }
}
