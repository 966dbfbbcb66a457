/*
 * Plain holder for one row of the rating table, filled by GameRatingDbHelper.loadRatings and
 * written back through updateRating.
 */
package com.ixravia.uygulamapaylas.d;

/**
 * The stored launch counter row. Every value is kept as text: count and validCount as integer
 * strings, control as "true" or "false".
 */
public class GameRating {
    private final int id;
    private String count;
    private String validCount;
    /**
     * id and control are final, so changing control means building a new GameRating and storing it
     * under the same id.
     */
    private final String control;

    public GameRating(int id, String count, String validCount, String control) {
        this.id = id;
        this.count = count;
        this.validCount = validCount;
        this.control = control;
    }

    public int getId() {
        return id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getValidCount() {
        return validCount;
    }

    public void setValidCount(String validCount) {
        this.validCount = validCount;
    }

    public String getControl() {
        return control;
    }
}
