/* Stand-in for the map SDK's map tile: a square at a world-pixel position with its grid index and the image it was given; the tile images themselves can't be had. */
package jp.co.weltalin.android.maps.indoormap.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import jp.co.weltalin.android.maps.DoublePoint;
import jp.co.weltalin.android.maps.viewlayer.LayerInfo;

public class Tile {

    private Bitmap mLoadImage;
    private LayerInfo mLayerInfo;
    private Drawable mMapImage;
    /** Top-left corner in world pixels (y downward). */
    private double mX;
    private double mY;
    /** Grid index; the y index grows upward. */
    private int mTileX;
    private int mTileY;
    private int mSize;

    public Tile(Bitmap loadImage, LayerInfo layerInfo) {
        mLoadImage = loadImage;
        mLayerInfo = layerInfo;
    }

    public void resetPos(int x, int y, double tileX, double tileY, int size) {
        mX = x;
        mY = y;
        mTileX = (int) tileX;
        mTileY = (int) tileY;
        mSize = size;
    }

    /**
     * Moves a tile that has left the grid's span to the opposite side. Returns true when it moved.
     */
    public boolean changeTilePos(double dx, double dy, int xnum, int ynum, DoublePoint topLeft, int width, int height) {
        boolean moved = false;
        while (mX + mSize < topLeft.x) {
            mX += xnum * mSize;
            mTileX += xnum;
            moved = true;
        }
        while (mX + mSize >= topLeft.x + xnum * mSize) {
            mX -= xnum * mSize;
            mTileX -= xnum;
            moved = true;
        }
        while (mY + mSize < topLeft.y) {
            mY += ynum * mSize;
            mTileY -= ynum;
            moved = true;
        }
        while (mY + mSize >= topLeft.y + ynum * mSize) {
            mY -= ynum * mSize;
            mTileY += ynum;
            moved = true;
        }
        return moved;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public int getTileX() {
        return mTileX;
    }

    public int getTileY() {
        return mTileY;
    }

    /**
     * One tile source only, id 0.
     */
    public int getTileSid() {
        return 0;
    }

    public void setLayerInfo(LayerInfo layerInfo) {
        mLayerInfo = layerInfo;
    }

    public Drawable getMapImage() {
        return mMapImage;
    }

    public void setMapImage(Drawable image) {
        mMapImage = image;
    }

    public void setMapBitImage(Bitmap bitmap) {
        mMapImage = bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }

    public void clearMapImage() {
        mMapImage = null;
    }

    /**
     * Draws the loading image while the tile has no image. Returns true while it has none.
     */
    public boolean drawLoadImage(Canvas canvas, int top, int left, int unused, float factor, int width, int height) {
        if (mMapImage != null) {
            return false;
        }
        if (mLoadImage != null && !mLoadImage.isRecycled()) {
            canvas.drawBitmap(mLoadImage, null, screenRect(top, left, factor, width, height), null);
        }
        return true;
    }

    public void draw(Canvas canvas, int top, int left, int unused, float factor, int width, int height) {
        if (mMapImage != null) {
            mMapImage.setBounds(screenRect(top, left, factor, width, height));
            mMapImage.draw(canvas);
        }
    }

    /**
     * The loading image belongs to the TileManager, which recycles it itself.
     */
    public void dispose() {
        mMapImage = null;
        mLoadImage = null;
    }

    /** Screen rectangle, scaled by factor round the view's centre. */
    private Rect screenRect(int top, int left, float factor, int width, int height) {
        double x = (mX - left - width / 2.0) * factor + width / 2.0;
        double y = (mY - top - height / 2.0) * factor + height / 2.0;
        int size = (int) Math.round(mSize * factor);
        return new Rect((int) Math.round(x), (int) Math.round(y), (int) Math.round(x) + size, (int) Math.round(y) + size);
    }
}
