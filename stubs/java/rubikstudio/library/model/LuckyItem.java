// Stand-in for LuckyWheel's LuckyItem model (one slice of the wheel).
package rubikstudio.library.model;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
