/*
 * Draws each board brick in passes that share static state with GameLogic: drawShadow works out
 * the brick's board position, including the fly animation between its layer cell and the dock,
 * stores it on the brick and paints the shadow, and drawBrick and drawGlow then paint at that
 * stored position. drawShadow must run for a brick before drawBrick or drawGlow in the same frame,
 * or those use the previous frame's position. Images come from ImageCache through loadBrickImages
 * and loadBackground, and every draw turns board units into pixels as offset plus position times
 * boardScale times screenScale.
 */
package dormerix.game;

public final class BrickRenderer {
    /**
     * Pixel offset added after scaling, so it shifts the whole board on screen without being
     * scaled itself.
     */
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;

    private static dormerix.graphics.GameImage greyBrickImage;
    private static dormerix.graphics.GameImage highlightBrickImage;
    private static dormerix.graphics.GameImage shadowImage;
    private static dormerix.graphics.GameImage glowImage;
    public static dormerix.graphics.GameImage backgroundImage;
    /**
     * Indexed by Brick.type, and loadBrickImages fills all 42 slots, so a type outside 0 to 41
     * makes drawBrick throw.
     */
    public static dormerix.graphics.GameImage[] brickImages;

    /**
     * Elapsed time in seconds, reduced by 2 by drawGlow each time it passes 2.
     */
    private static float glowPhase = 0.0f;

    /**
     * Releases the previous background, then picks one by level. Only levels 0, 1 and 2 assign a
     * new image; any other level leaves the field empty, so no background is drawn.
     */
    public static void loadBackground() {
        if (backgroundImage != null) {
            backgroundImage.release();
            backgroundImage = null;
        }
        if (CareerData.currentLevel == 0) {
            backgroundImage = dormerix.graphics.ImageCache.load("/gameplay/bg.png");
        } else if (CareerData.currentLevel == 1) {
            backgroundImage = dormerix.graphics.ImageCache.load("/gameplay/bg_2.png");
        } else if (CareerData.currentLevel == 2) {
            backgroundImage = dormerix.graphics.ImageCache.load("/gameplay/bg_3.png");
        }
    }

    public static void loadBrickImages() {
        dormerix.graphics.ImageCache.load("/gameplay/black.png");

        // Unlike loadBackground, the previous image is not released here, and a level outside 0 to
        // 2 keeps whatever background was already set.
        if (CareerData.currentLevel == 0) {
            backgroundImage = dormerix.graphics.ImageCache.load("/gameplay/bg.png");
        } else if (CareerData.currentLevel == 1) {
            backgroundImage = dormerix.graphics.ImageCache.load("/gameplay/bg_2.png");
        } else if (CareerData.currentLevel == 2) {
            backgroundImage = dormerix.graphics.ImageCache.load("/gameplay/bg_3.png");
        }

        greyBrickImage = dormerix.graphics.ImageCache.load("/gameplay/brick_grey.png");
        highlightBrickImage = dormerix.graphics.ImageCache.load("/gameplay/brick_hilight.png");
        shadowImage = dormerix.graphics.ImageCache.load("/gameplay/brick_shadow.png");
        dormerix.graphics.ImageCache.load("/gameplay/brickBG.png");
        glowImage = dormerix.graphics.ImageCache.load("/gameplay/brick_glow.png");

        // Slot order follows the file groups: 9 images each for brick1, brick2 and brick3 (0 to
        // 26), 4 for brick4 (27 to 30), 3 for brick7 (31 to 33), then 4 each for brick5 (34 to 37)
        // and brick6 (38 to 41).
        brickImages = new dormerix.graphics.GameImage[42];
        brickImages[0] = dormerix.graphics.ImageCache.load("/gameplay/brick1_1.png");
        brickImages[1] = dormerix.graphics.ImageCache.load("/gameplay/brick1_2.png");
        brickImages[2] = dormerix.graphics.ImageCache.load("/gameplay/brick1_3.png");
        brickImages[3] = dormerix.graphics.ImageCache.load("/gameplay/brick1_4.png");
        brickImages[4] = dormerix.graphics.ImageCache.load("/gameplay/brick1_5.png");
        brickImages[5] = dormerix.graphics.ImageCache.load("/gameplay/brick1_6.png");
        brickImages[6] = dormerix.graphics.ImageCache.load("/gameplay/brick1_7.png");
        brickImages[7] = dormerix.graphics.ImageCache.load("/gameplay/brick1_8.png");
        brickImages[8] = dormerix.graphics.ImageCache.load("/gameplay/brick1_9.png");
        brickImages[9] = dormerix.graphics.ImageCache.load("/gameplay/brick2_1.png");
        brickImages[10] = dormerix.graphics.ImageCache.load("/gameplay/brick2_2.png");
        brickImages[11] = dormerix.graphics.ImageCache.load("/gameplay/brick2_3.png");
        brickImages[12] = dormerix.graphics.ImageCache.load("/gameplay/brick2_4.png");
        brickImages[13] = dormerix.graphics.ImageCache.load("/gameplay/brick2_5.png");
        brickImages[14] = dormerix.graphics.ImageCache.load("/gameplay/brick2_6.png");
        brickImages[15] = dormerix.graphics.ImageCache.load("/gameplay/brick2_7.png");
        brickImages[16] = dormerix.graphics.ImageCache.load("/gameplay/brick2_8.png");
        brickImages[17] = dormerix.graphics.ImageCache.load("/gameplay/brick2_9.png");
        brickImages[18] = dormerix.graphics.ImageCache.load("/gameplay/brick3_1.png");
        brickImages[19] = dormerix.graphics.ImageCache.load("/gameplay/brick3_2.png");
        brickImages[20] = dormerix.graphics.ImageCache.load("/gameplay/brick3_3.png");
        brickImages[21] = dormerix.graphics.ImageCache.load("/gameplay/brick3_4.png");
        brickImages[22] = dormerix.graphics.ImageCache.load("/gameplay/brick3_5.png");
        brickImages[23] = dormerix.graphics.ImageCache.load("/gameplay/brick3_6.png");
        brickImages[24] = dormerix.graphics.ImageCache.load("/gameplay/brick3_7.png");
        brickImages[25] = dormerix.graphics.ImageCache.load("/gameplay/brick3_8.png");
        brickImages[26] = dormerix.graphics.ImageCache.load("/gameplay/brick3_9.png");
        brickImages[27] = dormerix.graphics.ImageCache.load("/gameplay/brick4_1.png");
        brickImages[28] = dormerix.graphics.ImageCache.load("/gameplay/brick4_2.png");
        brickImages[29] = dormerix.graphics.ImageCache.load("/gameplay/brick4_3.png");
        brickImages[30] = dormerix.graphics.ImageCache.load("/gameplay/brick4_4.png");
        brickImages[31] = dormerix.graphics.ImageCache.load("/gameplay/brick7_1.png");
        brickImages[32] = dormerix.graphics.ImageCache.load("/gameplay/brick7_2.png");
        brickImages[33] = dormerix.graphics.ImageCache.load("/gameplay/brick7_3.png");
        brickImages[34] = dormerix.graphics.ImageCache.load("/gameplay/brick5_1.png");
        brickImages[35] = dormerix.graphics.ImageCache.load("/gameplay/brick5_2.png");
        brickImages[36] = dormerix.graphics.ImageCache.load("/gameplay/brick5_3.png");
        brickImages[37] = dormerix.graphics.ImageCache.load("/gameplay/brick5_4.png");
        brickImages[38] = dormerix.graphics.ImageCache.load("/gameplay/brick6_1.png");
        brickImages[39] = dormerix.graphics.ImageCache.load("/gameplay/brick6_2.png");
        brickImages[40] = dormerix.graphics.ImageCache.load("/gameplay/brick6_3.png");
        brickImages[41] = dormerix.graphics.ImageCache.load("/gameplay/brick6_4.png");
    }

    public static void drawShadow(Brick brick) {
        float scale = GameLogic.boardScale * GameLogic.screenScale;

        // By default the two ends of the path are a point 30 brick sizes beyond the board origin
        // and the brick's layer cell, and flyMode 1 and 2 replace both ends below.
        float targetX = GameLogic.originX + 30.0f * BrickSize.width;
        float targetY = GameLogic.originY + 30.0f * BrickSize.height;
        float x = GameLogic.layers[brick.layer].xAt(brick.column);
        float y = GameLogic.layers[brick.layer].yAt(brick.row);

        // flyMode 1 uses the layer cell as target and the dock, less one brick size, as the other
        // end, and flyMode 2 swaps them.
        if (GameLogic.flyMode == 1) {
            targetX = GameLogic.layers[brick.layer].xAt(brick.column);
            targetY = GameLogic.layers[brick.layer].yAt(brick.row);
            x = GameLogic.dockX - BrickSize.width;
            y = GameLogic.dockY - BrickSize.height;
        } else if (GameLogic.flyMode == 2) {
            targetX = GameLogic.dockX - BrickSize.width;
            targetY = GameLogic.dockY - BrickSize.height;
            x = GameLogic.layers[brick.layer].xAt(brick.column);
            y = GameLogic.layers[brick.layer].yAt(brick.row);
        }

        // interpolate between the two points over FLY_TIME time units
        if (brick.flyTime < 0) {
            // A negative flyTime pins the brick to the target point.
            x = targetX;
            y = targetY;
        } else if (brick.flyTime < GameLogic.FLY_TIME) {
            // t runs from 0 at flyTime 0, which puts the brick on the target, toward 1 near
            // FLY_TIME, which puts it on the other point; e.g. t = 0.25 with targetX 100 and x 300
            // gives 100 + 0.25 * 200 = 150. From FLY_TIME on this branch is skipped and the brick
            // stays at the other point.
            float t = brick.flyTime / (float) GameLogic.FLY_TIME;
            x = targetX + t * (x - targetX);
            y = targetY + t * (y - targetY);
            // Raised only while a brick is mid-flight, and this method never clears it.
            GameLogic.animating = true;
        }

        // The footprint is twice the brick size, and both sides add a tenth of the width; e.g.
        // width 20 gives w = 42.
        float w = BrickSize.width * 2.0f + BrickSize.width / 10.0f;
        float h = BrickSize.height * 2.0f + BrickSize.width / 10.0f;

        // Stored positions are relative to the board origin, which is what drawBrick and drawGlow
        // expect when they scale brick.x and brick.y.
        x -= GameLogic.originX;
        y -= GameLogic.originY;

        brick.x = x;
        brick.y = y;
        brick.width = w;
        brick.height = h;

        x += w / 2.0f;
        y += h / 2.0f;

        // The shadow is 2.84 times the footprint width and centred on the footprint; with w = 42
        // it is 119.28 wide, so its top-left sits 59.64 units up and left of the centre before
        // scaling.
        float shadowSize = 2.84f * w;

        // anchor 20: top-left
        dormerix.graphics.Painter.drawImage(shadowImage,
                (int) (offsetX + (x - shadowSize / 2.0f) * scale),
                (int) (offsetY + (y - shadowSize / 2.0f) * scale),
                20);
    }

    public static void drawBrick(Brick brick) {
        float scale = GameLogic.boardScale * GameLogic.screenScale;
        float x = brick.x;
        float y = brick.y;

        // Draws at the position drawShadow stored on the brick this frame, so the fly animation
        // applies here without being recomputed.
        dormerix.graphics.Painter.drawImage(brickImages[brick.type],
                (int) (offsetX + x * scale),
                (int) (offsetY + y * scale),
                20);

        // At most one overlay is drawn: grey for an unselectable brick, otherwise the highlight
        // when this exact instance is GameLogic.selectedBrick, compared by reference.
        if (!brick.selectable) {
            dormerix.graphics.Painter.drawImage(greyBrickImage,
                    (int) (offsetX + x * scale),
                    (int) (offsetY + y * scale),
                    20);
        } else if (GameLogic.selectedBrick == brick) {
            dormerix.graphics.Painter.drawImage(highlightBrickImage,
                    (int) (offsetX + x * scale),
                    (int) (offsetY + y * scale),
                    20);
        }
    }

    public static void drawGlow(Brick brick) {
        float scale = GameLogic.boardScale * GameLogic.screenScale;

        // frameTime is divided by 1000, so it counts as milliseconds, and the phase advances on
        // every call, once per brick drawn with a glow in a frame.
        glowPhase += GameLogic.frameTime / 1000.0f;
        if (glowPhase > 2.0f) {
            glowPhase -= 2.0f;
        }

        dormerix.graphics.Painter.drawImage(glowImage,
                (int) (offsetX + brick.x * scale),
                (int) (offsetY + brick.y * scale),
                20);
    }
}
