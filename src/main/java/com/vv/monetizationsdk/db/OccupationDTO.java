/*
 * Holds a flat occupation entry: an int id, an int main value and a name. Accessors store and
 * return values unchanged, and unset ints read as 0.
 */
package com.vv.monetizationsdk.db;

public class OccupationDTO {
    private int main;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public int getMain() {
        return main;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMain(int main) {
        this.main = main;
    }

    public void setName(String name) {
        this.name = name;
    }
}
