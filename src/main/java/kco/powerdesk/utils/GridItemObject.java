package kco.powerdesk.utils;

/**
 * A dashboard tile: its label, icon and icon colour resources, and the module status the server
 * gave (2 dims the tile).
 */
public class GridItemObject {
    private final String name;
    private final int image;
    private final int imageColor;
    private final int moduleStatus;

    public GridItemObject(String name, int image, int imageColor, int moduleStatus) {
        this.name = name;
        this.image = image;
        this.imageColor = imageColor;
        this.moduleStatus = moduleStatus;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getImageColor() {
        return imageColor;
    }

    public int getModuleStatus() {
        return moduleStatus;
    }
}
