/*
 * Holds one row of an occupation list, which is either a category or an entry under one. It keeps
 * main and sub ids, a name and a child count.
 */
package com.vv.monetizationsdk.db;

public class OccupationItemDTO {
    private int main_id;
    private int sub_id;
    private String name;
    private int childCount;

    public int getChildCount() {
        return childCount;
    }

    public int getMain_id() {
        return main_id;
    }

    public String getName() {
        return name;
    }

    public int getSub_id() {
        return sub_id;
    }

    public boolean isCategory(){
        // A row counts as a category exactly when sub_id is 0, which is also the default. So a new
        // object with no sub id set reports true, while sub_id 3 gives false.
        return sub_id == 0 ? true : false;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setMain_id(int main_id) {
        this.main_id = main_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }
}
