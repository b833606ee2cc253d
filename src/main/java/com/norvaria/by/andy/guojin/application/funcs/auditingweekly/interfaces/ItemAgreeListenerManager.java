/*
 * Process-wide single slot that forwards an item id to whichever ItemAgreeListener was registered
 * last.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly.interfaces;

public class ItemAgreeListenerManager {

    private static final ItemAgreeListenerManager manager = new ItemAgreeListenerManager();
    private ItemAgreeListener listener;

    private ItemAgreeListenerManager(){

    }

    public static ItemAgreeListenerManager getInstance(){
        return manager;
    }

    public void setListener(ItemAgreeListener listener){
        this.listener = listener;
    }

    /**
     * Throws NullPointerException if called before setListener, since listener starts null.
     */
    public void agreeItem(int id){
        listener.Agreed(id);
    }

}
