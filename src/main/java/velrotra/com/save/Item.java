/*
 * Read-only record of one saved game: score, mode, level, icon, date, id and time, set once by the
 * constructor and exposed through getters.
 */
package velrotra.com.save;

public class Item {
    private String _id;
    private String score;
    private String mode;
    private String level;
    private String icon;
    private String date;
    private int time;

    /**
     * Argument order differs from field order: the id comes sixth and the time last.
     */
    public Item(String score, String mode, String level, String icon, String date, String _id, int time) {
        this.score = score;
        this.mode = mode;
        this.level = level;
        this.icon = icon;
        this.date = date;
        this._id = _id;
        this.time = time;
    }

    public String getScore() {
        return score;
    }

    public String getMode() {
        return mode;
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public String getLevel() {
        return level;
    }

    public String get_id() {
        return _id;
    }

    public int getTime() {
        return time;
    }
}
