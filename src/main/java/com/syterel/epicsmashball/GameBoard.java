/*
 * Owns the play field: the bodies and balls, the two scores, the scale-dependent paints and the
 * exit-button bounds. It steps, resolves and draws all of them. The constructor only loads the
 * level and builds paints; layout must run with the view size before simulate or drawFrame,
 * because it creates the balls, walls, paddles, force models and hint layout. isReady reports
 * whether a width above one pixel was given. simulate splits each frame into substeps, moves
 * everything and repeats collision passes until none occur or ten are made, returning a code when
 * the match ends; drawFrame paints the field and then an overlay picked by the game state.
 */
package com.syterel.epicsmashball;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Locale;
import java.util.Random;

public class GameBoard extends Thread {

    /**
     * Capacity of bodies; layout fills it with the level's bodies, then two side walls and two
     * paddles.
     */
    private static int MAX_BODIES = 25;
    private static int MAX_BALLS = 11;
    private static int SUBSTEPS = 2;
    /**
     * Indices into each body's positions array as used by placeBody: current, then previous.
     */
    private static int POSITION_INDEX = 0;
    private static int PREV_POSITION_INDEX = 1;
    private Random random;
    private Paint scorePaint;
    private Paint titlePaint;
    private Paint subtitlePaint;
    private Paint labelPaint;
    private Paint levelPaint;
    private Paint gridPaint;
    private TextPaint textPaint;
    private Paint panelPaint;
    private Paint buttonPaint;
    private StaticLayout hintLayout;
    /**
     * width and height stay 0 until layout runs, which is what isReady checks.
     */
    private float width = 0f;
    private float height = 0f;
    private Vector2 scratchVector = new Vector2();
    /**
     * The scoring walls are kept out of bodies and tested first in simulate, because a ball
     * crossing them scores instead of bouncing.
     */
    private Body bottomWall;
    private Body topWall;
    private TanhForceListener touchForce;
    private PaddleAi paddleAi;
    private LevelInfo level;
    private String levelTitle;
    /**
     * Exit button rectangle; boundsBottom holds the smaller y value and boundsTop the larger.
     */
    private float boundsLeft = 0f;
    private float boundsRight = 0f;
    private float boundsTop = 0f;
    private float boundsBottom = 0f;
    /**
     * Float.MAX_VALUE means no recorded time, which formatTime prints as "-".
     */
    private float bestTime = Float.MAX_VALUE;
    private Difficulty difficulty;

    /**
     * Only the first ballCount entries are live.
     */
    public Ball[] balls;
    public int ballCount;

    private int playerScore;
    private int opponentScore;

    /**
     * Only the first bodyCount entries are live.
     */
    public Body[] bodies;
    public int bodyCount;

    GameBoard(int levelIndex, Difficulty difficulty, float bestTime) {

        this.bestTime = bestTime;

        // Initialize the level
        level = LevelRegistry.getInstance().getLevel(levelIndex, difficulty);
        // The level number is shown one-based.
        levelTitle = String.format(Locale.US, "Level %d: %s", levelIndex+1, difficulty);

        // Init scores
        playerScore = 0;
        opponentScore = 0;

        // Init difficulty
        this.difficulty = difficulty;

        // Init bodies
        bodies = new Body[MAX_BODIES];
        bodyCount = 0;

        // Init balls
        balls = new Ball[MAX_BALLS];
        ballCount = 0;

        // Make a random number generator
        random = new Random();

        // Make some paints
        scorePaint = new Paint();
        scorePaint.setARGB(100, 255, 255, 255);

        titlePaint = new Paint();
        titlePaint.setARGB(255, 255, 255, 255);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        subtitlePaint = new Paint();
        subtitlePaint.setARGB(255, 255, 255, 255);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new Paint();
        labelPaint.setARGB(255, 0, 0, 0);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        levelPaint = new Paint();
        levelPaint.setARGB(100, 255, 255, 255);
        levelPaint.setTextAlign(Paint.Align.RIGHT);

        gridPaint = new Paint();
        gridPaint.setARGB(255, 80, 80, 80);
        gridPaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint();
        textPaint.setARGB(255, 255, 255, 255);
        textPaint.setTextAlign(Paint.Align.CENTER);

        panelPaint = new Paint();
        panelPaint.setARGB(255, 50, 50, 50);

        buttonPaint = new Paint();
        buttonPaint.setARGB(255, 150, 150, 150);
    }

    /**
     * Picks a free spot on the horizontal midline for body and launches it in a random direction
     * at the body's own initialSpeed. Only x changes between tries, and y stays at half the
     * height. A try is rejected if it comes within the sum of margins, the other's enlarged by 5%,
     * of any non-wall body or other ball at its current or previous position. After 500 rejected
     * tries it throws.
     */
    private void placeBody(Body body) {

        float margin = body.margin;

        scratchVector.setXY(width * 0.5f, height * 0.5f);

        int iters = 0;
        boolean blocked = true;

        while (blocked) {
            // Keeps the spot 1.5 margins from each side; margin 30 on a 1080-wide field gives x in
            // [45, 1035].
            scratchVector.x = margin * 1.5f + random.nextFloat() * (width - margin * 3f);

            blocked = false;

            // Check against bodies
            for (int r = 0; r < bodyCount; r++) {
                Body b = bodies[r];

                if (b == body) {
                    continue;
                }

                // Walls are skipped, so only level bodies and paddles can block a spot.
                if (b instanceof Wall) {
                    continue;
                }

                float dist2 = Vector2.distanceSquared(scratchVector, b.positions[POSITION_INDEX]);
                float prevDist2 = Vector2.distanceSquared(scratchVector, b.positions[PREV_POSITION_INDEX]);
                float buffer = 1.05f;
                float cutoff2 = (margin + b.margin * buffer) * (margin + b.margin * buffer);
                if (dist2 <= cutoff2 || prevDist2 <= cutoff2) {
                    blocked = true;
                    break;
                }
            }

            // Check against balls
            for (int r = 0; r < ballCount; r++) {
                Ball b = balls[r];

                if (b == body) {
                    continue;
                }

                // layout sets ballCount before building the balls, so slots after the one being
                // placed may still be null.
                if (b == null) {
                    continue;
                }

                float dist2 = Vector2.distanceSquared(scratchVector, b.positions[POSITION_INDEX]);
                float prevDist2 = Vector2.distanceSquared(scratchVector, b.positions[PREV_POSITION_INDEX]);
                float buffer = 1.05f;
                float cutoff2 = (margin + b.margin * buffer) * (margin + b.margin * buffer);
                if (dist2 <= cutoff2 || prevDist2 <= cutoff2) {
                    blocked = true;
                    break;
                }
            }

            iters += 1;
            if (iters > 500) {
                throw new IllegalStateException();
            }
        }

        float initialSpeed = 5f;

        // x speed is random in [−5, 5] while y is always ±5, so every launch has a vertical part;
        // spin falls in [−0.2, 0.2].
        float startX = (random.nextFloat() * 2f - 1f) * initialSpeed;
        float signY = random.nextFloat() > 0.5f ? 1f : -1f;
        float startY = signY * initialSpeed;
        float spin = (random.nextFloat() * 2f - 1f) * 0.2f;

        // Reset the ball
        body.force.setXY(0, 0);

        // Setting both positions to the same spot means the next swept test sees no travel from
        // the old location.
        body.positions[POSITION_INDEX].set(scratchVector);
        body.positions[PREV_POSITION_INDEX].set(scratchVector);

        body.velocity.setXY(startX, startY);
        body.spinRate = spin;

        // Rescales to the body's initialSpeed; (3, 5) has length about 5.83 and is multiplied by
        // initialSpeed / 5.83, and the 0.001 floor avoids dividing by zero.
        float speed = Math.max(0.001f, body.velocity.length());
        body.velocity.x *= body.initialSpeed / speed;
        body.velocity.y *= body.initialSpeed / speed;
    }

    /**
     * Returns "-" for zero, negative or unset times; 75.5 gives "1:15.50 s" and 9.25 gives " 9.25
     * s", with seconds zero-padded to two digits once minutes are shown.
     */
    private static String formatTime(float time) {
        String result = "-";
        if (time < Float.MAX_VALUE && time > 0f) {
            int minutes = (int)(time / 60.0);
            float secondsLeft = time - minutes * 60f;
            if (minutes > 0) {
                result = String.format(Locale.US, "%d:%05.2f s", minutes, secondsLeft);
            } else {
                result = String.format(Locale.US, "%5.2f s", secondsLeft);
            }
        }
        return result;
    }

    float getWidth() {
        return width;
    }

    /**
     * Advances the match by deltaTime and returns 0 while play goes on. It returns 2 when the
     * player's score reaches 5 and 1 when the opponent's does; that return happens mid-step, so
     * later balls in the pass are not resolved. After each substep the AI paddle plans with
     * playerShot, which is true if any contact happened in that substep.
     */
    int simulate(float deltaTime) {

        // 1/60 s with two substeps gives steps of 1/120 s.
        float stepDelta = deltaTime / SUBSTEPS;

        for (int step = 0; step < SUBSTEPS; step++) {

            // Update balls
            for (int b = 0; b < ballCount; b++) {
                balls[b].update(stepDelta);
            }

            // Update bodies
            for (int b = 0; b < bodyCount; b++) {
                bodies[b].update(stepDelta);
            }

            // Circle collisions
            boolean collision = true;
            // A pass tests every ball against the scoring walls, bodies and later balls, and
            // passes repeat while any contact is found, since resolving one contact can create
            // another.
            int collisionCount = 0;
            boolean playerShot = false;
            while (collision) {
                collision = false;
                collisionCount += 1;

                boolean allowVelocity = false;
                // Only the tenth and last pass lets bodies use allowVelocity.
                if (collisionCount == 10) {
                    allowVelocity = true;
                }

                for (int b1=0; b1 < ballCount; b1++) {

                    // Check escapes; a scored ball ends this pass over the balls
                    if (bottomWall.affectBall(stepDelta, balls[b1], false)) {
                        // A true return with the ball's hasCross flag set counts as a point for
                        // the player; without it the wall acted as a bounce.
                        if (balls[b1].hasCross) {
                            playerScore += 1;
                            if (playerScore == 5) {
                                return 2;
                            }
                            else {
                                // placeBody puts the scored ball back on the midline with a fresh
                                // direction.
                                placeBody(balls[b1]);
                                break;
                            }
                        }
                        else {
                            collision = true;
                            playerShot = true;
                        }
                    }

                    // Crossing topWall scores for the opponent, with the same rules as bottomWall.
                    if (topWall.affectBall(stepDelta, balls[b1], false)) {
                        if (balls[b1].hasCross) {
                            opponentScore += 1;
                            if (opponentScore == 5) {
                                return 1;
                            }
                            else {
                                placeBody(balls[b1]);
                                break;
                            }
                        }
                        else {
                            collision = true;
                            playerShot = true;
                        }
                    }

                    // Walls and bodies
                    for (int b = 0; b < bodyCount; b++) {
                        if(bodies[b].affectBall(stepDelta, balls[b1], allowVelocity)) {
                            collision = true;
                            playerShot = true;
                        }
                    }

                    // Other circles
                    for (int b2 = b1+1; b2 < ballCount; b2++) {

                        // Starting b2 at b1 + 1 tests each pair of balls once.
                        if(balls[b2].affectBall(stepDelta, balls[b1], allowVelocity)) {
                            collision = true;
                            playerShot = true;
                        }
                    }
                }

                // After ten passes any contacts still left wait for the next substep.
                if (collisionCount >= 10) {
                    System.out.println("HIT MAX COLLISIONS");
                    break;
                }
            }

            paddleAi.planShot(balls, ballCount, playerShot);
        }

        return 0;
    }

    void draw(Canvas canvas, GameState gameState) {
        drawFrame(canvas, gameState, 0f);
    }

    /**
     * Draw order is background, centre line, scoring walls, bodies, text, balls and then the
     * overlay, so balls appear over bodies.
     */
    void drawFrame(Canvas canvas, GameState gameState, float playTime) {

        // Draw background
        canvas.drawRGB(0, 0, 0);

        // Draw walls
        canvas.drawLine(0f, height * 0.5f, width, height * 0.5f, gridPaint);

        bottomWall.draw(canvas);
        topWall.draw(canvas);

        // Draw bodies
        for (int b = 0; b < bodyCount; b++) {
            bodies[b].draw(canvas);
        }

        // Draw score
        canvas.drawText(Integer.toString(opponentScore), 20f * getScale(), 120f * getScale(), scorePaint);
        // The opponent's score sits near y = 0 and the player's near the bottom edge.
        canvas.drawText(Integer.toString(playerScore), 20f * getScale(), height - 30f * getScale(), scorePaint);

        // Draw level
        canvas.drawText(levelTitle,  width - 20f * getScale(), 70f * getScale(), levelPaint);

        // Draw balls
        for (int b = 0; b < ballCount; b++) {
            balls[b].draw(canvas);
        }

        // Draw extra HUD
        switch (gameState) {
            case PAUSED:
                canvas.drawARGB(100, 0, 0, 0);
                canvas.drawText("Paused", width * 0.5f, height * 0.5f + 40 * getScale(), titlePaint);
                canvas.drawText("Touch the Screen to Resume", width * 0.5f, height * 0.5f + 130f * getScale(), subtitlePaint);
                float corner = 20f * getScale();
                // drawRoundRect with float coordinates needs API level 21; older devices get a
                // square-cornered button.
                if (Build.VERSION.SDK_INT >= 21) {
                    canvas.drawRoundRect(boundsLeft, boundsBottom, boundsRight, boundsTop, corner, corner, buttonPaint);
                }
                else {
                    canvas.drawRect(boundsLeft, boundsBottom, boundsRight, boundsTop, buttonPaint);
                }
                canvas.drawText("Exit", width * 0.5f, height * 0.75f, labelPaint);
                break;
            case INTRO:
                canvas.drawARGB(200, 0, 0, 0);
                canvas.drawText(levelTitle, width * 0.5f, height * 0.5f + 40 * getScale(), titlePaint);
                canvas.drawText("Touch the Screen to Begin", width * 0.5f, height * 0.5f + 130f * getScale(), subtitlePaint);

                // The hint panel is drawn only when the level title is non-empty.
                if (!hintLayout.getText().toString().isEmpty()) {
                    int layoutHeight = hintLayout.getHeight();
                    int layoutWidth = hintLayout.getWidth();
                    final float padding = 20f * getScale();
                    if (Build.VERSION.SDK_INT >= 21) {
                        // The panel spans the layout width plus padding on each side, centred on
                        // the field, starting at 20% of the height.
                        canvas.drawRoundRect(
                                0.5f * width - 0.5f * layoutWidth - padding,
                                0.2f * height - padding,
                                0.5f * width + 0.5f * layoutWidth + padding,
                                0.2f * height + layoutHeight + padding,
                                padding, padding, panelPaint);
                    } else {
                        canvas.drawRect(
                                0.5f * width - 0.5f * layoutWidth - padding,
                                0.2f * height - padding,
                                0.5f * width + 0.5f * layoutWidth + padding,
                                0.2f * height + layoutHeight + padding,
                                panelPaint);
                    }

                    canvas.save();
                    // The translate moves the layout origin to the field's horizontal centre and
                    // the panel's top; save and restore undo it for later drawing.
                    canvas.translate(width * 0.5f, 0.2f * height);
                    hintLayout.draw(canvas);
                    canvas.restore();
                }

                if (bestTime < Float.MAX_VALUE && bestTime > 0f) {
                    canvas.drawText("Best Time:  " + formatTime(bestTime), width * 0.5f, height * 0.75f, subtitlePaint);
                }
                break;
            case FINISHED_WON:
                canvas.drawARGB(150, 0, 0, 0);
                canvas.drawText("You Won!", width * 0.5f, height * 0.5f + 40 * getScale(), titlePaint);
                // A play time below bestTime counts as a record; with no recorded best, any time
                // does and the old time prints as "-".
                if (playTime < bestTime) {
                    canvas.drawText("New Best Time!", width * 0.5f, height * 0.75f, subtitlePaint);
                    canvas.drawText("Old Time:  " + formatTime(bestTime), width * 0.5f, height * 0.75f + 70f * getScale(), subtitlePaint);
                    canvas.drawText("New Time:  " + formatTime(playTime), width * 0.5f, height * 0.75f + 140f * getScale(), subtitlePaint);
                } else {
                    canvas.drawText("Best Time:  " + formatTime(bestTime), width * 0.5f, height * 0.75f + 70f * getScale(), subtitlePaint);
                    canvas.drawText("This Time:  " + formatTime(playTime), width * 0.5f, height * 0.75f + 140f * getScale(), subtitlePaint);
                }
                break;
            case FINISHED_LOST:
                canvas.drawARGB(150, 0, 0, 0);
                canvas.drawText("Game Over", width * 0.5f, height * 0.5f + 40 * getScale(), titlePaint);
                break;
            default:
                break;
        }
    }

    /**
     * Comparisons are strict, so a touch exactly on the edge misses; y is checked with
     * boundsBottom as the lower and boundsTop as the upper value.
     */
    boolean isInsideButton(int x, int y) {
        return x > boundsLeft && x < boundsRight && y > boundsBottom && y < boundsTop;
    }

    float getHeight() {
        return height;
    }

    /**
     * Sizes everything to the view, with all pixel sizes tuned for a 1080-wide screen and
     * multiplied by scale. It rebuilds force models, paints, button bounds, hint layout, balls,
     * level bodies, walls and paddles in that order. bodyCount is reset to 0 before level.update,
     * and walls and paddles are appended after whatever it leaves in bodies.
     */
    void layout(int width, int height) {
        // A 1440-wide view gives a scale of about 1.333; a zero width uses 0.1 here, while
        // getScale would return 0.
        float scale = width == 0 ? 0.1f : width / 1080f;
        this.width = width;
        this.height = height;

        // Setup force models
        paddleAi = new PaddleAi(difficulty, -1f, scale);
        touchForce = new TanhForceListener(scale);

        // Setup paints
        gridPaint.setStrokeWidth(5f * scale);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20f * scale, 20f * scale}, 0f));

        levelPaint.setTextSize(50f * scale);
        scorePaint.setTextSize(100f * scale);
        titlePaint.setTextSize(100f * scale);
        subtitlePaint.setTextSize(60f * scale);
        labelPaint.setTextSize(60f * scale);
        textPaint.setTextSize(60f * scale);

        // Init bounds
        float buttonHeight = 60f * scale;
        // At scale 1 and height 1920 the bounds span x 420 to 660 and y 1372 to 1472, around the
        // "Exit" text drawn at y = 1440.
        float buttonWidth = 200f * scale;
        float padding = 20f * scale;
        float verticalBounds = buttonHeight * 0.8f;
        boundsLeft = width * 0.5f - buttonWidth * 0.5f - padding;
        boundsRight = width * 0.5f + buttonWidth * 0.5f + padding;
        boundsTop = height * 0.75f + buttonHeight * 0.2f + padding;
        boundsBottom = height * 0.75f - verticalBounds - padding;

        // Update level hint
        String hintText = level.getTitle();
        hintLayout = new StaticLayout(hintText, textPaint, width - (int)(120f * scale), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

        // Init entities
        bodyCount = 0;
        // The level's ball limit is capped at the array size.
        ballCount = Math.min(MAX_BALLS, level.getLimit());

        // Touch point position
        touchForce.setPosition(width/2, 0);

        float initialV = 0f;
        // HARD and EXTREME share the same starting speed.
        switch (difficulty) {
            case EASY:
                initialV = 12f * scale;
                break;
            case MEDIUM:
                initialV = 15f * scale;
                break;
            case HARD:
                initialV = 18f * scale;
                break;
            case EXTREME:
                initialV = 18f * scale;
                break;
        }

        // Balls are placed while bodyCount is still 0, so placement only avoids balls built
        // earlier in this loop.
        for (int b=0; b < ballCount; b++) {
            balls[b] = new Ball(width * 0.5f, height * 0.5f, 0f, initialV, 0f, 0.2f, 30f * scale, this);
            placeBody(balls[b]);
        }

        // Setup level
        level.update(width, height, scale, this);

        // Setup static walls
        Wall leftWall = new Wall(new Vector2(0f, height * 0.5f), new Vector2(1f, 0f), this);
        // The side walls join bodies and act as ordinary bouncers.
        Wall rightWall = new Wall(new Vector2(width, height * 0.5f), new Vector2(-1f, 0f), this);
        bodies[bodyCount] = leftWall;
        bodyCount++;
        bodies[bodyCount] = rightWall;
        bodyCount++;

        // Create a wall at the bottom and top of the screen
        bottomWall = new Wall(new Vector2(width * 0.5f, 0f), new Vector2(0f, 1f), this);
        // The scoring walls sit at y = 0 and y = height with inward normals, and are not added to
        // bodies.
        topWall = new Wall(new Vector2(width * 0.5f, height), new Vector2(0f, -1f), this);

        // Add paddles
        float boxHeight = 30f * scale;
        // p1 sits at 10% of the height and is driven by the AI; p2 sits at 90% and follows the
        // touch point through touchForce.
        BoxBody p1 = new BoxBody(width * 0.5f, height * 0.1f, 0f, 0f, 0f, 0f, 200f * scale, boxHeight, this);
        BoxBody p2 = new BoxBody(width * 0.5f, height * 0.9f, 0f, 0f, 0f, 0f, 200f * scale, boxHeight, this);
        // Feeds BoxBody's friction factor: with 0.1 here and 0.1 on a ball, the combined factor is
        // sqrt(0.02), about 0.141.
        p1.surfaceFriction = 0.1f;
        p2.surfaceFriction = 0.1f;
        p1.wallsEnabled = true;
        p2.wallsEnabled = true;

        p1.setForceModel(paddleAi);
        p2.setForceModel(touchForce);

        // The AI receives the field size and paddle height it plans against.
        paddleAi.setFieldSize(width, height, boxHeight);

        bodies[bodyCount] = p1;
        bodyCount++;
        bodies[bodyCount] = p2;
        bodyCount++;

        // Walls
        bottomWall.setColor(255, 200, 200, 200);
        topWall.setColor(255, 200, 200, 200);
    }

    /**
     * Recomputed from width on every call; it matches layout's scale except at zero width.
     */
    float getScale() {
        return width / 1080f;
    }

    void onTouch(int x, int y) {
        touchForce.setPosition(x, y);
    }

    /**
     * True only after layout has been given a width above one pixel.
     */
    boolean isReady() {
        return width > 1f;
    }
}
