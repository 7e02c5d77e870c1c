/*
 * Keeps a grid of Tile objects covering the map view, plus an optional background bitmap drawn
 * beneath them only in frames where at least one tile's drawLoadImage returns true. initTiles
 * sizes the grid from the view and tile size, reuses or creates tiles, and passes those needing
 * images to the listener with the one nearest the view centre first. changeTilePos shifts the
 * tiles and the background after a pan and asks again for tiles whose images were cleared. Fetched
 * images come back through setImage or setBitImage, matched by tile column, row and sid, and draw
 * paints the background first and every tile over it.
 */
package jp.co.weltalin.android.maps.indoormap.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Vector;

import jp.co.weltalin.android.maps.DoublePoint;
import jp.co.weltalin.android.maps.MapView;
import jp.co.weltalin.android.maps.viewlayer.BaseViewCtrl;
import jp.co.weltalin.android.maps.viewlayer.Coordinate;
import jp.co.weltalin.android.maps.viewlayer.LayerInfo;

public class TileManager {

	/**
	 * Tiles in row-major order from the first row built by initTiles; slots in this vector are
	 * reused across re-layouts.
	 */
	private Vector<Tile>		mTiles		= new Vector<Tile>();
	/**
	 * Bitmap handed to every Tile that initTiles creates; setMaploadImage and dispose recycle it.
	 */
	private Bitmap mMaplode					= null;
	private BaseViewCtrl		mBaseViewCtrl			= null;
	
	private TileManagerListener mTileManagerListener	= null;
	/**
	 * Destination rectangle of mBackImage in view pixels; null suppresses background drawing.
	 */
	private Rect				mBackImageRect			= null;
	private Bitmap				mBackImage				= null;
	
	/**
	 * Grid rows and columns computed by initTiles and passed to each Tile on every pan; both stay
	 * 0 until initTiles runs.
	 */
	private int 				mYnum 					= 0;
	private int 				mXnum 					= 0;
	
	/**
	 * コンストラクタ
	 * @param aViewCtrl
	 * @param aTileManagerListener
	 */
	public TileManager(BaseViewCtrl aViewCtrl, TileManagerListener aTileManagerListener) {
		mTileManagerListener	= aTileManagerListener;
		mBaseViewCtrl			= aViewCtrl;
	}
	
	/**
	 * Returns false on every path, including after an exception, which is swallowed.
	 */
	public boolean changeTilePos(double aDX, double aDY) {
		try {
			DoublePoint axnowPos	= mBaseViewCtrl.getTopLeftPos();
			Vector<Tile> axVecTile	= new Vector<Tile>();
			
			// 背景イメージの位置を移動量分ずらす
			if ( null!=mBackImageRect ) {
				// Rect fields are ints, so each compound subtraction truncates the double result,
				// e.g. left 100 minus 2.7 becomes 97.
				mBackImageRect.left		-= aDX;
				mBackImageRect.top		-= aDY;
				mBackImageRect.right	-= aDX;
				mBackImageRect.bottom	-= aDY;
			}
			
			// 全体ループ
			int		i				= 0;
			
			double axSmalPow	= 10000000;
			for(i=0;i<mTiles.size();i++) {
				Tile axTile	= mTiles.elementAt(i);
				
				// A true result drops the tile's image, so the null check below queues the tile
				// for a new one.
				if ( true==axTile.changeTilePos(aDX, aDY, mXnum, mYnum, mBaseViewCtrl.getTopLeftPos(), mBaseViewCtrl.getWidth(), mBaseViewCtrl.getHeight()) ) {
					axTile.clearMapImage();
				}
				// アップデートが必要になる場合ここに来る
				if ( null==axTile.getMapImage() ) {
					double ax		= axTile.getX() - axnowPos.getX();
					double ay		= axTile.getY() - axnowPos.getY();
					
					// 基本的にセンタ基準で更新をかける
					double axDX		= mBaseViewCtrl.getWidth();
					double axDY		= mBaseViewCtrl.getHeight();
					
					// Distance from the tile origin, relative to the view's top-left, to the view
					// centre.
					double axPow	= Math.sqrt( Math.pow(ax-axDX/2.0, 2.0) + Math.pow(ay-axDY/2.0,2.0));
					// Only a new minimum or a tie goes to the front, so the first element is the
					// nearest tile and the rest stay in scan order; distances 50, 30, 40 give the
					// order 30, 50, 40.
					if ( axSmalPow < axPow ) {
						axVecTile.add(axTile);
					}else {
						axVecTile.add(0,axTile);
						axSmalPow = axPow;
					}
				}
			}
			
			if ( null!=mTileManagerListener ) {
				mTileManagerListener.requestNewTiles(axVecTile);
			}

		}catch(Exception aE) {
			
		}
		
		return false;
	}
	
	/**
	 * バッファクリア
	 */
	public void clearTiles() {
		mTiles.clear();
	}
		
	/**
	 * 背景イメージの作成
	 */
	public void createBackImage() {
		
		try {
			Bitmap axBack	= Bitmap.createBitmap(mBaseViewCtrl.getWidth(), mBaseViewCtrl.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas axCanvas	= new Canvas(axBack);
			
			// 背景Draw
			drawBackImage(axCanvas, null,false);
			
			if ( null!=mBackImage ) {
				mBackImage.recycle();
				mBackImage	= null;
			}
			
			mBackImage	= axBack;
			
			
			DoublePoint axnowPos	= mBaseViewCtrl.getTopLeftPos();
			
			int i=0;
			for(i=0;i<mTiles.size();i++) {
				// 背景にBITMAPにはしない
				Tile axTile	= mTiles.elementAt(i);
				
				
			}
			
		}catch(Exception aE) {
		}
	}
	
	/**
	 * Recycles only a non-null bitmap that is not yet recycled, so a second call on the same
	 * bitmap does nothing.
	 */
	static private void clearBitmap(Bitmap aMLB) {
		if ( null!=aMLB ) {
			if ( !aMLB.isRecycled() ) {
				aMLB.recycle();
			}
		}
	}
	
	/**
	 * バッファクリア
	 */
	public void dispose() {
		try {
			clearBitmap(mBackImage);
			clearBitmap(mMaplode);
			
			for (Tile axTile : mTiles){
				axTile.dispose();
			}
		}catch(Exception axE) {
		}
		
		// Runs outside the try, so the vector is emptied even if a tile's dispose throws.
		mTiles.clear();
		
	}
	
	
	public void draw(Canvas canvas, MapView aMapView, boolean aOpt) {
		try {
			DoublePoint pos	= mBaseViewCtrl.getTopLeftPos();
			boolean axIsMapload	= false;
			
			
			int i = 0;
			for(i=0;i<mTiles.size();i++) {
				Tile tile = mTiles.elementAt(i);
			
				// This first pass only draws each tile's load image and notes whether any tile
				// did; the tiles themselves are drawn in the second pass so they land on top of
				// the background.
				if ( true==tile.drawLoadImage(canvas, (int)pos.getY(), (int)pos.getX(), 0, mBaseViewCtrl.getFactor(), mBaseViewCtrl.getWidth(), mBaseViewCtrl.getHeight())) {
					axIsMapload	= true;
				}
			}

			if ( false==axIsMapload ) {
				// With the rect cleared, drawBackImage draws nothing until setBackImagePos creates
				// a new one.
				mBackImageRect	= null;
			}else {
				// 背景描画
				drawBackImage(canvas, aMapView,aOpt );
			}
			
			// 全体ループ
			for(i=0;i<mTiles.size();i++) {
				Tile tile = mTiles.elementAt(i);
			
				// タイルごとの描画
				tile.draw(canvas, (int)pos.getY(), (int)pos.getX(), 0, mBaseViewCtrl.getFactor(), mBaseViewCtrl.getWidth(), mBaseViewCtrl.getHeight());
			}
		
		}catch(Exception aE) {
		
		}
	}
	
	public void drawBackImage(Canvas canvas, MapView aMapView,boolean aOpt) {
		if ( null==mBackImage || null==mBackImageRect) {
			return;
		}

		DoublePoint axnowPos	= mBaseViewCtrl.getTopLeftPos();

		Rect axRectDraw	= new Rect(0,0,mBackImage.getWidth(), mBackImage.getHeight());
		Rect axRectSrc	= new Rect((int)(mBackImageRect.left - axnowPos.getX()), (int)(mBackImageRect.top - axnowPos.getY()), mBackImageRect.right, mBackImageRect.bottom);

		mBaseViewCtrl.getMapView().getZoomLevel();

		// The whole bitmap is the source and mBackImageRect the destination, so the image is
		// stretched to the rect size set by setBackImagePos.
		canvas.drawBitmap(mBackImage,axRectDraw, mBackImageRect, null);

	}
	
	
	/**
	 * マプロードイメージの取得
	 * @return マプロードイメージ
	 */
	public Bitmap getMaploadImage() {
		return mMaplode;
	}
	
	

	public void initTiles() {
		try {
			if ( null==mBaseViewCtrl ) { return; }
			
			LayerInfo axLayerInfo	= mBaseViewCtrl.getNowLayer();
			if ( null==axLayerInfo ) {
				return;
			}

			// 一つのタイルの大きさを取得する
			int i=0;
			int j=0;
			int size	= mBaseViewCtrl.getTileSize();
			
			// マップビューの広さを取得する
			int axMapWidth	= mBaseViewCtrl.getWidth();
			int axMapHeight	= mBaseViewCtrl.getHeight();
			
			// 既存のタイル数
			int axSize = mTiles.size();

			DoublePoint axLeftTop		= mBaseViewCtrl.getTopLeftPos();
			
			// One column and one row beyond what fills the view; a 480x800 view with 256-pixel
			// tiles gives ceil(1.875)+1 = 3 columns and ceil(3.125)+1 = 5 rows.
			mXnum	= (int)Math.ceil((double)axMapWidth  / (double)size) + 1;
			mYnum	= (int)Math.ceil((double)axMapHeight / (double)size) + 1;
			
			// Y is negated, so tile row indices grow upward and decrease as the row loops below
			// advance.
			double axMapYSize	= axLeftTop.y * -1.0;
			
			// マップの中心座標
			double axMapCenterX	= ((axLeftTop.x + (axLeftTop.x+axMapWidth)) / 2.0 );
			// Equals -top - height/2, the view centre on the negated Y axis.
			double axMapCenterY	= ((axMapYSize-axMapHeight+axMapYSize) /2.0);
			
			double axYIndex		= axMapCenterY / (double)size;
			double axXIndex		= axMapCenterX / (double)size;
			DoublePoint axCenterIndex	= new DoublePoint(Math.floor(axXIndex), Math.floor(axYIndex));
			
			// 中央タイルと表示中心とのずれ
			double axWidthSD		= axCenterIndex.x*(double)size - axMapCenterX;
			double axHeightSD		= axCenterIndex.y*(double)size - axMapCenterY;
			DoublePoint axShowPos	= new DoublePoint(Coordinate.round((axMapWidth/2)+axWidthSD),Coordinate.round((-axMapHeight/2)+axHeightSD));
			
			double axXStart;
			double axYStart;
			
			// With an odd count the centre tile sits in the middle, e.g. 3 columns start one left
			// of the centre index.
			if ( 0!=(mXnum % 2) ) {
				double axXX		= Math.floor(mXnum / 2);
				axXStart	= axCenterIndex.x - axXX;
			}else {
				// 偶数の場合は端数で開始位置をずらす
				double axXX	= Math.floor(mXnum / 2);
				// With an even count the grid leans toward the side the view centre is nearer:
				// with 4 columns a fractional index of 0.6 gives columns c-1..c+2, and 0.3 gives
				// c-2..c+1.
				if ( (axXIndex - axCenterIndex.x) > 0.45 ) {
					axXStart	= axCenterIndex.x - (axXX-1);
				}else {
					axXStart	= axCenterIndex.x - axXX;
				}
			}
			
			// Same rule as for columns, but rows count down from axYStart.
			if ( 0!=(mYnum % 2) ) {
				double axYY	= Math.floor(mYnum / 2);
				axYStart	= axCenterIndex.y + axYY;
			}else {
				double axYY	= Math.floor(mYnum / 2);
				if ( (axYIndex - axCenterIndex.y) > 0.45 ) {
					axYStart	= axCenterIndex.y + axYY;
				}else {
					axYStart	= axCenterIndex.y + (axYY-1);
				}
			}
			
			// 表示中心のタイル位置
			int axXOffset	= (int)(Math.floor((axLeftTop.x + axMapWidth/2) / (double)size));
			// Uses the un-negated top and an integer height/2, unlike the index computation above.
			int axYOffset	= (int)(Math.floor((axLeftTop.y + axMapHeight/2) / (double)size));
			
			// 中央タイルの位置から開始タイルを求める
			int axXTileStart	= 0;
			int axYTileStart	= 0;
			// Finds the grid slot whose index equals the centre tile and shifts the pixel start so
			// that slot lands on the offset above; if no slot matches, both starts stay 0.
			for(i=0;i<mYnum;i++) {
				for(j=0;j<mXnum;j++) {
					if ( Coordinate.round(j + axXStart) == axCenterIndex.x && Coordinate.round(axYStart - i) == axCenterIndex.y ) {
						axXTileStart	= axXOffset - j;
						axYTileStart	= axYOffset - i;
					}
				}
			}
			
			// 既存のタイルを使い回し、足りない分は追加する
			int axCounter	= 0;
			int axCou2	= 0;
			for(i=axYTileStart;i<mYnum+axYTileStart;i++) {
				int axCou	= 0;
				
				for(j=axXTileStart;j<axXTileStart+mXnum;j++) {
					// サイド情報
					int axSideX	= j*size;
					int axSideY	= i*size;

					Tile axTile;
					// Indices below axSize, the tile count before this call, reuse an existing
					// tile with its image cleared; the rest are new tiles appended.
					if ( axSize<=axCounter ) {
						axTile	= new Tile(mMaplode, axLayerInfo);
						mTiles.addElement(axTile);
					}else {
						axTile	= mTiles.elementAt(axCounter);
						axTile.setMapImage(null);
					}
					axCounter++;
					
					// The pixel position comes from the loop counters, while the tile index counts
					// right from axXStart and down from axYStart.
					axTile.resetPos(axSideX, axSideY, Coordinate.round(axCou + axXStart), Coordinate.round(axYStart - axCou2), size);
					axTile.setLayerInfo(axLayerInfo);
					axCou++;
				}
				axCou2++;
			}
			
			// 余ったタイルは取り除く
			if ( mTiles.size() > axCounter ) {
				// Shrinks the vector when the new grid is smaller, e.g. 20 old tiles and a 3x5
				// grid leave 15.
				mTiles.setSize(axCounter);
			}
			
			// 全体事に更新の必要があるかどうか調べる。
			double axSmalPow	= 1000000;
			Vector<Tile> axVecTile	= new Vector<Tile>();
			for (i = 0; i < mTiles.size(); i++) {
				Tile axTile		= mTiles.elementAt(i);
				
				double axX		= axTile.getX() - axLeftTop.getX();
				double axY		= axTile.getY() - axLeftTop.getY();
				
				// 基本的にセンタ基準で更新をかける
				double axDX		= mBaseViewCtrl.getWidth();
				double axDY		= mBaseViewCtrl.getHeight();
				
				double axPow	= Math.sqrt( Math.pow(axX-axDX/2.0, 2.0) + Math.pow(axY-axDY/2.0, 2.0));
				if ( axSmalPow < axPow ) {
					axVecTile.add(axTile);
				}else {
					axVecTile.add(0,axTile);
					axSmalPow	= axPow;
				}
			}
			
			mTileManagerListener.requestNewTiles(axVecTile);

		}catch(Exception aE) {
		}
	}
	
	/**
	 * Clears every tile's image and requests all of them again, nearest first; returns false when
	 * there are no tiles or anything throws.
	 */
	public boolean resetImage( ) {
		try {
			DoublePoint axnowpos	= mBaseViewCtrl.getTopLeftPos();
			if ( mTiles.size()==0 ) {
				return false;
			}
			
			double axSmalPow				= 1000000;
			Vector<Tile> axVecTile			= new Vector<Tile>();
			int i = 0;
			for (i = 0; i < mTiles.size(); i++) {
				Tile axTile		= mTiles.elementAt(i);
				
				axTile.setMapImage(null);
				
				double axX		= axTile.getX() - axnowpos.getX();
				double axY		= axTile.getY() - axnowpos.getY();
				
				// 基本的にセンタ基準で更新をかける
				double axDX		= mBaseViewCtrl.getWidth();
				double axDY		= mBaseViewCtrl.getHeight();
				double axPow	= Math.sqrt( Math.pow(axX-axDX/2.0, 2.0) + Math.pow(axY-axDY/2.0, 2.0));
				if ( axSmalPow < axPow ) {
					axVecTile.add(axTile);
				}else {
					axVecTile.add(0,axTile);
					axSmalPow	= axPow;
				}
			}

			mTileManagerListener.requestNewTiles(axVecTile);

		}catch(Exception aE) {
			return false;
		}
		
		return true;
	}
	
	public void setBackImagePos(int aX, int aY) {
		setBackImagePos(aX,aY, mBaseViewCtrl.getFactor());
		
	}
	
	/**
	 * mBackImage must already be set, since its size is read without a null check. With a 480-wide
	 * image and view, aX 240 and aF 2, the width is 960 and the left edge is (0-240)*2+240-0 =
	 * -240, so the rect spans -240 to 720; with aF 1 the rect is the image size at 0,0. Adding 0.5
	 * before each int cast rounds non-negative values to the nearest integer.
	 */
	public void setBackImagePos(int aX, int aY, float aF) {
		int axOutW	= (int)(mBackImage.getWidth()  * aF + 0.5);
		int axOutH	= (int)(mBackImage.getHeight() * aF + 0.5);
		
		// 指定位置を中心に拡大した時の左上座標
		float axX		= (0 - aX)*aF + aX - (aX - mBaseViewCtrl.getWidth()/2) * (aF-1.0f);
		double axY		= (0 - aY)*aF + aY - (aY - mBaseViewCtrl.getHeight()/2) * (aF-1.0f);
		
		int axLeft	= (int)(axX +0.5);
		int axTop	= (int)(axY +0.5);
		// Reuses the existing Rect object when there is one.
		if ( null==mBackImageRect ) {
			mBackImageRect	= new Rect(axLeft,axTop,axOutW + axLeft,axOutH + axTop);
		}else {
			mBackImageRect.left	= axLeft;
			mBackImageRect.top	= axTop;
			mBackImageRect.right	= axLeft + axOutW;
			mBackImageRect.bottom	= axTop + axOutH;
		}
	}
	
	
	
	
	/**
	 * イメージのセット処理
	 * @param aFrameX
	 * @param aFrameY
	 * @param aSid
	 * @param aBitmap
	 */
	public boolean setBitImage(int aFrameX, int aFrameY, int aSid, Bitmap aBitmap) {
		boolean axRet	= false;
		
		try {
			int i=0;
			for(i=0;i<mTiles.size();i++) {
				Tile axTile		= mTiles.elementAt(i);
				// Every tile matching column, row and sid gets the bitmap; returns true if at
				// least one matched before any exception.
				if ( axTile.getTileX()==aFrameX && axTile.getTileY()==aFrameY && axTile.getTileSid()==aSid ) {
					axTile.setMapBitImage(aBitmap);
					axRet	= true;
				}
			}
			
		}catch(Exception aE) {
			
		}
		
		return axRet;
	}
	
	/**
	 * Drawable counterpart of setBitImage with the same matching and return rules.
	 */
	public boolean setImage(int aFrameX, int aFrameY, int aSid, Drawable aDrawable) {
		boolean axRet	= false;
		
		try {
			int i=0;
			for(i=0;i<mTiles.size();i++) {
				Tile axTile		= mTiles.elementAt(i);
				
				// タイルの座標など
				if ( axTile.getTileX()==aFrameX && axTile.getTileY()==aFrameY && axTile.getTileSid()==aSid ) {
					axTile.setMapImage(aDrawable);
					axRet	= true;
				}
			}
			
		}catch(Exception aE) {
			
		}
		
		return axRet;
	}
	
	public void setMaploadImage(Bitmap aBitmap) {
		
		Bitmap axOld	= mMaplode;
		// The new bitmap is stored before the previous one is recycled, so tiles that initTiles
		// creates later get the new bitmap.
		mMaplode		= aBitmap;
		
		clearBitmap(axOld);
	}
	
	
	
	
	
	/**
	 * requestNewTiles receives the tiles lacking an image, with the one nearest the view centre
	 * first.
	 */
	public interface TileManagerListener {
		void requestNewTiles(Vector<Tile> aTileVec);
		void removeTile(Tile aTile);
	}
}
