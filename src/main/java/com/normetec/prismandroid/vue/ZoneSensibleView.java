/*
 * Draws a vertical road diagram in which each entry of the zone list becomes one equal-width lane,
 * with a coloured block placed according to its start and end distances in metres. Distances are
 * clamped to a window of -100 m to 1000 m that maps onto the full lane height, with 1000 m at the
 * top and -100 m at the bottom. A call to updateView stores a new list and requests a redraw.
 * onDraw computes padded bounds and hands them to the private draw method, which paints the road,
 * lanes, zone blocks, distance labels and finally the two side triangles and dashed lines marking
 * the current position.
 */
package com.normetec.prismandroid.vue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lignes de distance
 */
public class ZoneSensibleView extends View {

    private static final String TAG = "ZoneSensibleView.java";

    /**
     * Cropping at -100m
     */
    private static final int CLOSEST_DISTANCE = -100;
    
    /**
     * Cropping at 1000m
     */
    private static final int FARTHEST_DISTANCE = 1000;
    
    /**
     * Pixels per dp, taken from the display metrics in initialize. It stays at 1 when the metrics
     * are null, and every stroke width and margin is multiplied by it.
     */
    private float density = 1f;

    /**
     * Used only for the distance text size, so the labels follow the user's font scale as well as
     * the screen density.
     */
    private float scaledDensity = 1f;

    /**
     * Fraction of the padded drawing width kept after onDraw recentres the bounds horizontally.
     */
    private static final float DISPLAY_SIZE_PERCENTAGE = 0.9f;


    /**
     * x margin in dp
     */
    private static final int HORIZONTAL_PADDING_DP = 12;
    
    /**
     * y margin in dp
     */
    private static final int VERTICAL_PADDING_DP = 12;

    /**
     * x margin in dp
     */
    private static final int LANE_COLOR_BLOCK_MARGIN_DP = 12;


    /**
     * Stroke widths are in dp and are multiplied by density when the paints are built.
     */
    private static final int LANE_SEPARATOR_WIDTH = 4;
    private static final int SIDE_POSITION_INDICATOR_STROKE_WIDTH = 4;
    private static final int POSITION_INDICATOR_STROKE_WIDTH = 2;

    private static final int SIDE_POSITION_INDICATOR_STROKE_COLOR = Color.BLACK;
    private static final int SIDE_POSITION_INDICATOR_FILL_COLOR = Color.WHITE;


    /**
     * Gap in dp between the road edge and the solid outer lane lines.
     */
    private static final int OUTER_LANE_MARGIN = 8;

    private static final int DISTANCE_TEXT_PADDING_DP = 10;

    private static final int LANE_SEPARATOR_COLOR = Color.WHITE;

    private static final int DISTANCE_TEXT_COLOR = Color.WHITE;

    private static final int HORIZONTAL_POSITION_INDICATOR_COLOR = Color.WHITE;



    /**
     * Opaque dark grey in ARGB, painted under every lane.
     */
    private static final int ROAD_FILL_COLOR = 0xff3c3c3c;
    
    private Paint roadFillPaint;
    private Paint roadColorPaint;
    private Paint sidePositionIndicatorsFillPaint;
    private Paint sidePositionIndicatorsStrokePaint;
    /**
     * Pour la voie 
     */
    private Paint solidLaneSeparatorPaint;
    /**
     * Pour la voie 
     */
    private Paint dashedLaneSeparatorPaint;
    private Paint distanceTextPaint;
    private Paint positionIndicatorPaint;


    /**
     * These rectangles and paths are overwritten on every draw call, so their values are
     * meaningful only while a draw is running.
     */
    private final Rect drawingBounds = new Rect();
    private final Rect roadRect = new Rect();
    private final Rect lanesRect = new Rect();
    private final Rect laneClip = new Rect();
    private final Rect colorRect = new Rect();
    private final Rect textBounds = new Rect();
    private final Path leftSidePositionIndicatorPath = new Path();
    private final Path rightSidePositionIndicatorPath = new Path();
    
    /**
     * Zone colours are full-alpha ARGB values meant for ZoneSensibleInfo.color.
     */
    public final static int ZONE_GRISE = 0xffb4b4b4; // gris
    
    public final static int ZONE_VERTE = 0xff64c864; // vert
    
    public final static int ZONE_ORANGE = 0xffe67300; // orange
    
    public final static int ZONE_ROUGE = 0xffe60000; 
    
    public final static int ZONE_BLEUE= 0xff0000ff; 
    
    /**
     * Non-static inner class, so instances need an enclosing view, as in this.new
     * ZoneSensibleInfo(). A zone is drawn only when its clamped start is strictly below its
     * clamped end.
     */
    class ZoneSensibleInfo{
    
        public int startDistance=0; // m
        
        public int endDistance=0;  // m
        
        public int color; // couleur
        
    }
    /**
     * Each element is one lane, drawn left to right in list order. Null or empty shows a single
     * dashed centre line instead.
     */
    public List<ZoneSensibleInfo> data;

    public ZoneSensibleView(Context context) {
        super(context);
        initialize(context);
    }

    public ZoneSensibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    /**
     * Density must be read before the paints are built, because their stroke widths, dash
     * intervals and text size are all scaled by it.
     */
    private void initialize(Context context) {
        Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics != null) {
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
        }

        // The view renders into a software layer, so the dash path effects are drawn by the
        // software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        roadFillPaint = new Paint();
        roadFillPaint.setColor(ROAD_FILL_COLOR);
        roadFillPaint.setStyle(Paint.Style.FILL);


        roadColorPaint = new Paint();
        roadColorPaint.setStyle(Paint.Style.FILL);

        sidePositionIndicatorsFillPaint = new Paint();
        sidePositionIndicatorsFillPaint.setColor(SIDE_POSITION_INDICATOR_FILL_COLOR);
        sidePositionIndicatorsFillPaint.setStyle(Paint.Style.FILL);

        sidePositionIndicatorsStrokePaint = new Paint();
        sidePositionIndicatorsStrokePaint.setColor(SIDE_POSITION_INDICATOR_STROKE_COLOR);
        sidePositionIndicatorsStrokePaint.setStyle(Paint.Style.STROKE);
        sidePositionIndicatorsStrokePaint.setStrokeWidth(density * SIDE_POSITION_INDICATOR_STROKE_WIDTH);
        sidePositionIndicatorsStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        sidePositionIndicatorsStrokePaint.setStrokeJoin(Paint.Join.ROUND);

        solidLaneSeparatorPaint = new Paint();
        solidLaneSeparatorPaint.setColor(LANE_SEPARATOR_COLOR);
        solidLaneSeparatorPaint.setStyle(Paint.Style.STROKE);
        solidLaneSeparatorPaint.setStrokeWidth(density * LANE_SEPARATOR_WIDTH);

        dashedLaneSeparatorPaint = new Paint();
        dashedLaneSeparatorPaint.setColor(LANE_SEPARATOR_COLOR);
        dashedLaneSeparatorPaint.setStyle(Paint.Style.STROKE);
        dashedLaneSeparatorPaint.setStrokeWidth(density * LANE_SEPARATOR_WIDTH);
        // Dashes are 24 dp long with 48 dp gaps. At density 2 this gives 48 px on and 96 px off.
        dashedLaneSeparatorPaint.setPathEffect(new DashPathEffect(new float[]{24 * density, 48 * density}, 0));

        positionIndicatorPaint = new Paint();
        positionIndicatorPaint.setColor(HORIZONTAL_POSITION_INDICATOR_COLOR);
        positionIndicatorPaint.setStyle(Paint.Style.STROKE);
        positionIndicatorPaint.setStrokeWidth(density * POSITION_INDICATOR_STROKE_WIDTH);
        // The position lines use short 12 dp dashes with 3 dp gaps, which keeps them visually
        // apart from the lane separators.
        positionIndicatorPaint.setPathEffect(new DashPathEffect(new float[]{12 * density, 3 * density}, 0));

        distanceTextPaint = new Paint();
        distanceTextPaint.setColor(DISTANCE_TEXT_COLOR);
        distanceTextPaint.setStyle(Paint.Style.FILL);
        distanceTextPaint.setTypeface(Typeface.DEFAULT);
        distanceTextPaint.setTextAlign(Paint.Align.CENTER);
        distanceTextPaint.setTextSize(22 * scaledDensity);
        
        // Runs last so the default list is installed through updateView only after all paints
        // exist.
        initView();
    }
    
    /**
     * Stores the caller's list reference as is and calls invalidate, so the new zones appear on
     * the next onDraw. Later changes to the same list show up on the next redraw.
     */
    public void updateView(List<ZoneSensibleInfo> data ) {
        this.data = data ;
        invalidate();
        
    }

    /**
     * Installs the list from getDataInit as the starting content.
     */
    public void initView(){
        
        this.updateView(this.getDataInit());
    }
    
    /**
     * Builds the list used at start-up. za and zb both span -10000 m to 10000 m, which the draw
     * clamps to -100 m to 1000 m.
     */
    public ArrayList<ZoneSensibleInfo> getDataInit(){
        
        ArrayList<ZoneSensibleInfo> da = new ArrayList<ZoneSensibleInfo>();
        ZoneSensibleInfo za = this.new ZoneSensibleInfo();
        za.startDistance=-10000; // m
        za.endDistance=10000;  // m
        za.color = ZONE_GRISE; // couleur

        // duplique
        ZoneSensibleInfo zb = this.new ZoneSensibleInfo();
        zb.startDistance=-10000; // m
        zb.endDistance=10000;  // m
        zb.color = ZONE_GRISE; // couleur
        
        da.add(za);
        da.add(zb);
        return da;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Starts from a dp margin on each side before the width is narrowed further below.
        drawingBounds.left = (int) (density * HORIZONTAL_PADDING_DP);
        drawingBounds.right = viewWidth - ((int) (density * HORIZONTAL_PADDING_DP));
        drawingBounds.top = (int) (density * VERTICAL_PADDING_DP);
        drawingBounds.bottom = viewHeight - (((int) (density * VERTICAL_PADDING_DP)) << 1);

        // Example at density 2 with a 500 px view: left is 24, right is 476, and the width is 452.
        // Then 90% of 452 gives 406, and (452 - 406) / 2 gives 23, so the bounds become 47 to 453.
        int sizePaddingH = (drawingBounds.width() - ((int) (drawingBounds.width() * DISPLAY_SIZE_PERCENTAGE))) / 2;
        drawingBounds.left += sizePaddingH;
        drawingBounds.right -= sizePaddingH;

        draw(canvas, drawingBounds);
    }

    /**
     * Layout is derived entirely from bounds: road, then lanes, then zones and labels, then the
     * position indicators drawn on top.
     */
    private void draw(Canvas canvas, Rect bounds) {
        // Each side triangle gets 10% of the width. With a 300 px width, that is 30 px.
        int trianglePadding = (int) (bounds.width() * 0.1f);
        // Dividing by sqrt(3)/2 turns the triangle's depth into the side length of an equilateral
        // triangle. A depth of 30 gives a side of 34.
        int triangleWidth = (int) (trianglePadding / (Math.sqrt(3) / 2));

        // Sits at 10/11 of the height, which is 100 m above the bottom of a 1100 m span. This puts
        // it at distance 0 on the lane scale.
        int sidePositionY = bounds.top + (int) (bounds.height() * 10f / 11f);

        roadRect.left = bounds.left + trianglePadding;
        roadRect.top = bounds.top;
        roadRect.right = bounds.right - trianglePadding;
        roadRect.bottom = bounds.bottom;

        // The lanes are inset from the road so the solid outer lines sit just inside the grey
        // fill.
        lanesRect.left = roadRect.left + (int) (density * OUTER_LANE_MARGIN);
        lanesRect.top = roadRect.top;
        lanesRect.right = roadRect.right - (int) (density * OUTER_LANE_MARGIN);
        lanesRect.bottom = roadRect.bottom;

        // The grey fill goes first so the lane lines and zone blocks paint over it.
        canvas.drawRect(roadRect, roadFillPaint);
        // outer lane
        canvas.drawLine(lanesRect.left, lanesRect.top,
                lanesRect.left, lanesRect.bottom, solidLaneSeparatorPaint);
        canvas.drawLine(lanesRect.right, lanesRect.top,
                lanesRect.right, lanesRect.bottom, solidLaneSeparatorPaint);
        
        
        // The fallback centre line uses bounds rather than lanesRect, so it is centred on the
        // whole drawing area.
        if (data == null ||  data.isEmpty()) {
            canvas.drawLine(bounds.exactCenterX(), bounds.top,
                    bounds.exactCenterX(), bounds.bottom, dashedLaneSeparatorPaint);
        }
        else {
            for (int lane = 0; lane < data.size(); lane++) {
                ZoneSensibleInfo laneState = data.get(lane);

                laneClip.top = lanesRect.top;
                laneClip.bottom = lanesRect.bottom;
                // Integer division gives each lane the same width. With a 301 px lanesRect and 2
                // lanes, each lane gets 150 px, and 1 px is left unused at the right.
                laneClip.left = lanesRect.left + (lanesRect.width() / data.size()) * lane;
                laneClip.right = laneClip.left + (lanesRect.width() / data.size());

                
                // Lane 0 gets no dashed separator on its left edge, because the solid outer line
                // already marks it.
                if (lane != 0) {
                    canvas.drawLine(laneClip.left, laneClip.top,
                            laneClip.left, laneClip.bottom, dashedLaneSeparatorPaint);
                }
            
                
                int startDistance;
                int endDistance;
                int zoneHeight;
                
                // A start below -100 m is raised to -100 m. An end above 1000 m is lowered to 1000
                // m.
                if(laneState.startDistance<CLOSEST_DISTANCE){
                    startDistance = CLOSEST_DISTANCE;
                }
                else{
                    startDistance =  laneState.startDistance;
                }
                
                if(laneState.endDistance>FARTHEST_DISTANCE){
                    endDistance = FARTHEST_DISTANCE;
                }
                else{
                    endDistance =  laneState.endDistance;
                }
                
                
                // This catches inverted input, and also zones lying entirely outside the window.
                // For example, start 1200 and end 1500 become 1200 and 1000 after clamping, so the
                // zone is skipped.
                if(startDistance>=endDistance){
                    Log.w(TAG,"startDistance of the zone is further than endDistance "+"(lane n°"+lane+") "+"not drawing zone");
                    continue;
                }

                // With a 550 px lane, a zone from 0 m to 500 m gets a height of 500 * 550 / 1100 =
                // 275 px.
                int laneDrawingHeight = laneClip.height();
                // 1100 is the span from the closest to the farthest distance (-100 to 1000)
                zoneHeight = (int) ((endDistance - startDistance) * laneDrawingHeight
                                               / (double) (FARTHEST_DISTANCE - CLOSEST_DISTANCE));
            
                // Colored block of the zone.
                colorRect.left = laneClip.left + (int) (density * LANE_COLOR_BLOCK_MARGIN_DP);
                // The block is inset by a dp margin on both sides of its lane.
                colorRect.right = laneClip.right - (int) (density * LANE_COLOR_BLOCK_MARGIN_DP);

                // A label is hidden at a clamped edge. When start is -100 and end is 1000, only
                // the first branch runs, so the end label still appears at the top.
                boolean showStartInfo = true, showEndInfo = true;

                if (startDistance == CLOSEST_DISTANCE) { // zone anchored at the bottom of the lane
                    showStartInfo = false;
                    colorRect.top = laneClip.bottom - zoneHeight;
                    colorRect.bottom = laneClip.bottom;
                }
                else if (endDistance == FARTHEST_DISTANCE) {
                    // If only the end is clamped, the block hangs from the top of the lane.
                    showEndInfo = false;
                    colorRect.top = laneClip.top;
                    colorRect.bottom = laneClip.top + zoneHeight;
                }
                else {
                    // The offset from the top is proportional to how far the end lies below 1000
                    // m. With a 550 px lane and an end of 500 m, the offset is 550 * 500 / 1100 =
                    // 250 px.
                    int startOffset = (int) (laneDrawingHeight * (FARTHEST_DISTANCE - endDistance)
                            / (double) (FARTHEST_DISTANCE - CLOSEST_DISTANCE));

                    colorRect.top = laneClip.top + startOffset;
                    colorRect.bottom = colorRect.top + zoneHeight;
                }

                // One shared paint is recoloured for each lane before its block is filled.
                roadColorPaint.setColor(laneState.color);
                
                canvas.drawRect(colorRect, roadColorPaint);

                // Distance texts: end distance at the top, start distance at the bottom
                Paint.FontMetrics fontMetrics = distanceTextPaint.getFontMetrics();

                String distStr = null;
                if (showEndInfo) {
                    // Labels are signed and in metres: 500 gives "+500 m", -50 gives "-50 m", and
                    // 0 gives "+0 m".
                    distStr = (endDistance < 0 ? "-" : "+") + Math.abs(endDistance) + " m";

                    distanceTextPaint.getTextBounds(distStr, 0, distStr.length(), textBounds);
                    // Subtracting half of (ascent + descent), where ascent is negative, centres the
                    // text on colorRect.top. The half text height plus padding then moves it down,
                    // inside the block.
                    int baselineY = colorRect.top
                            - (int) ((fontMetrics.ascent + fontMetrics.descent) / 2) + textBounds.height() / 2
                            + (int) (density * DISTANCE_TEXT_PADDING_DP);

                    canvas.drawText(distStr, colorRect.exactCenterX(), baselineY, distanceTextPaint);
                }

                if (showStartInfo) {
                    distStr = (startDistance < 0 ? "-" : "+") + Math.abs(startDistance) + " m";
                    distanceTextPaint.getTextBounds(distStr, 0, distStr.length(), textBounds);
                    // This mirrors the end label. The text is centred on colorRect.bottom, then
                    // moved up by half its height plus padding so it stays inside the block.
                    int baselineY = colorRect.bottom
                            - (int) ((fontMetrics.ascent + fontMetrics.descent) / 2) - textBounds.height() / 2
                            - (int) (density * DISTANCE_TEXT_PADDING_DP);

                    canvas.drawText(distStr, colorRect.exactCenterX(), baselineY, distanceTextPaint);
                }
                
            }
        }
        
        // left position indicator
        leftSidePositionIndicatorPath.reset();
        // The triangle's tip touches the road edge at sidePositionY, and its base lies on the
        // outer bounds edge, one triangleWidth tall.
        leftSidePositionIndicatorPath.moveTo(roadRect.left, sidePositionY);
        leftSidePositionIndicatorPath.lineTo(bounds.left, sidePositionY - (triangleWidth / 2));
        leftSidePositionIndicatorPath.lineTo(bounds.left, sidePositionY + (triangleWidth / 2));
        leftSidePositionIndicatorPath.close();

        // Fill first, then stroke, so the black outline stays visible over the white interior.
        canvas.drawPath(leftSidePositionIndicatorPath, sidePositionIndicatorsFillPaint);
        canvas.drawPath(leftSidePositionIndicatorPath, sidePositionIndicatorsStrokePaint);


        // right position indicator
        rightSidePositionIndicatorPath.reset();
        // This mirrors the left triangle, with its tip at the road's right edge.
        rightSidePositionIndicatorPath.moveTo(roadRect.right, sidePositionY);
        rightSidePositionIndicatorPath.lineTo(bounds.right, sidePositionY - (triangleWidth / 2));
        rightSidePositionIndicatorPath.lineTo(bounds.right, sidePositionY + (triangleWidth / 2));
        rightSidePositionIndicatorPath.close();

        canvas.drawPath(rightSidePositionIndicatorPath, sidePositionIndicatorsFillPaint);
        canvas.drawPath(rightSidePositionIndicatorPath, sidePositionIndicatorsStrokePaint);

        // position indicators
        canvas.drawLine(roadRect.left, sidePositionY - (triangleWidth / 4),
                roadRect.right, sidePositionY - (triangleWidth / 4), positionIndicatorPaint);
        // Two dashed lines cross the road a quarter of triangleWidth above and below
        // sidePositionY, framing the zero-distance row.
        canvas.drawLine(roadRect.left, sidePositionY + (triangleWidth / 4),
                roadRect.right, sidePositionY + (triangleWidth / 4), positionIndicatorPaint);
    }
 }
