/*
 * Eagerly created singleton holding one ItemDeteleListener slot; deleteItem forwards an id to
 * whichever listener was set last.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly.interfaces;

public class ItemDeteleListenerManager {

    private ItemDeteleListener listener ;

    private final static ItemDeteleListenerManager manager = new ItemDeteleListenerManager();
    private ItemDeteleListenerManager(){

    }

    public static ItemDeteleListenerManager getInstance(){
        return manager;
    }

    public void setListener(ItemDeteleListener listener){
        this.listener = listener;
    }

    public void deleteItem(int id){
        // Throws NullPointerException if setListener was never called or was given null.
        listener.ItemDetele(id);
    }
}
