/*
 * Holds one process-wide listener for item deletion. getInstance returns the single eagerly
 * created manager, setListener replaces any earlier listener, and deleteItem passes the id to it.
 * setListener must run first, or deleteItem throws NullPointerException.
 */
package com.norvaria.by.andy.guojin.application.funcs.myapplyenterpriselist.interfaces;

/**
 * 删除条目接口监听管理器
 */

public class ItemDeteleListenerManager {
    private static final ItemDeteleListenerManager manager = new ItemDeteleListenerManager();
    private ItemDeteleListener listener;

    private ItemDeteleListenerManager() {

    }

    public static ItemDeteleListenerManager getInstance() {
        return manager;
    }

    public void setListener(ItemDeteleListener listener) {
        this.listener = listener;
    }

    public void deleteItem(int id) {
        listener.ItemDetele(id);
    }
}
