/*
 * Holds the catalogue of levels as four arrays, one per difficulty, each filled once with thirty
 * LevelInfo wrappers around level listener objects. The single registry is built on the first
 * getInstance() call, and from then on every caller sees the same arrays and the same LevelInfo
 * objects. getLevelCount() and getLevel() each choose the array through a switch on Difficulty,
 * and getLevel() uses getLevelCount() for its bounds check, so the two switches must map each case
 * to the same array. A level index is a zero-based position within one difficulty's array.
 */
package com.syterel.epicsmashball;

import com.syterel.epicsmashball.levels.WelcomeLevel;
import com.syterel.epicsmashball.levels.ObstacleIntroLevel;
import com.syterel.epicsmashball.levels.DeflectorBuilder;
import com.syterel.epicsmashball.levels.BarrierBuilder;
import com.syterel.epicsmashball.levels.AngledDeflectorBuilder;
import com.syterel.epicsmashball.levels.CornerBumperLevel;
import com.syterel.epicsmashball.levels.ConveyorLevel;
import com.syterel.epicsmashball.levels.CenterBarLevel;
import com.syterel.epicsmashball.levels.DiagonalBarsLevel;
import com.syterel.epicsmashball.levels.BallAndBarsLevel;
import com.syterel.epicsmashball.levels.CrossBarLevel;
import com.syterel.epicsmashball.levels.SlidingObstaclesLevel;
import com.syterel.epicsmashball.levels.FourObstaclesLevel;
import com.syterel.epicsmashball.levels.RandomObstaclesLevel;
import com.syterel.epicsmashball.levels.RandomSlidingLevel;
import com.syterel.epicsmashball.levels.SpinBallLevel;
import com.syterel.epicsmashball.levels.TwoBallLevel;
import com.syterel.epicsmashball.levels.CornerPegLevel;
import com.syterel.epicsmashball.levels.TwoBarLevel;
import com.syterel.epicsmashball.levels.RandomSpinLevel;
import com.syterel.epicsmashball.levels.RandomBounceLevel;
import com.syterel.epicsmashball.levels.BallMoveObstaclesLevel;
import com.syterel.epicsmashball.levels.ObstacleRowLevel;
import com.syterel.epicsmashball.levels.PegRowLevel;
import com.syterel.epicsmashball.levels.AngleLimitedLevel;
import com.syterel.epicsmashball.levels.RotorLevel;
import com.syterel.epicsmashball.levels.SpinnerLevel;
import com.syterel.epicsmashball.levels.BallDropLevel;
import com.syterel.epicsmashball.levels.QuadBallBuilder;
import com.syterel.epicsmashball.levels.GridBuilder;
import com.syterel.epicsmashball.levels2.ScoreLimitLevel;
import com.syterel.epicsmashball.levels2.WatchOutLevel;
import com.syterel.epicsmashball.levels2.AngledFlipperPair;
import com.syterel.epicsmashball.levels2.DualBarrierPart;
import com.syterel.epicsmashball.levels2.TiltedFlipperPair;
import com.syterel.epicsmashball.levels2.FourBallsLevel;
import com.syterel.epicsmashball.levels2.ConveyorBeltLevel;
import com.syterel.epicsmashball.levels2.SingleConveyorLevel;
import com.syterel.epicsmashball.levels2.AngledBarsLevel;
import com.syterel.epicsmashball.levels2.MixedBarsLevel;
import com.syterel.epicsmashball.levels2.VerticalBarsLevel;
import com.syterel.epicsmashball.levels2.SpinningBarsLevel;
import com.syterel.epicsmashball.levels2.SpinningPaddlesLevel;
import com.syterel.epicsmashball.levels2.RandomBarsLevel;
import com.syterel.epicsmashball.levels2.TiltBarsLevel;
import com.syterel.epicsmashball.levels2.TwoBallsLevel;
import com.syterel.epicsmashball.levels2.FourFlippersLevel;
import com.syterel.epicsmashball.levels2.VerticalFlippersLevel;
import com.syterel.epicsmashball.levels2.RandomFlippersLevel;
import com.syterel.epicsmashball.levels2.RandomBarsLevel2;
import com.syterel.epicsmashball.levels2.MovableBallsLevel;
import com.syterel.epicsmashball.levels2.SixBallsLevel;
import com.syterel.epicsmashball.levels2.PaddleLayout;
import com.syterel.epicsmashball.levels2.HingeLayout;
import com.syterel.epicsmashball.levels2.CornerLayout;
import com.syterel.epicsmashball.levels2.SpringLayout;
import com.syterel.epicsmashball.levels2.PinLayout;
import com.syterel.epicsmashball.levels2.BumperQuadPart;
import com.syterel.epicsmashball.levels2.PaddleGridPart;
import com.syterel.epicsmashball.layers.FirstToFiveLevel;
import com.syterel.epicsmashball.layers.ObstacleWarningLevel;
import com.syterel.epicsmashball.layers.DeflectorPairSpawner;
import com.syterel.epicsmashball.layers.PaddlePairSpawner;
import com.syterel.epicsmashball.layers.AngledPaddlePairSpawner;
import com.syterel.epicsmashball.layers.FourBlockersLevel;
import com.syterel.epicsmashball.layers.SingleBarLevel;
import com.syterel.epicsmashball.layers.CrossedBarsLevel;
import com.syterel.epicsmashball.layers.TiltedBarsLevel;
import com.syterel.epicsmashball.layers.RotatingBarsLevel;
import com.syterel.epicsmashball.layers.FourRotatingBarsLevel;
import com.syterel.epicsmashball.layers.RandomMovingBarsLevel;
import com.syterel.epicsmashball.layers.SwayingBarsLevel;
import com.syterel.epicsmashball.layers.AngledBallsLevel;
import com.syterel.epicsmashball.layers.CornerFlippersLevel;
import com.syterel.epicsmashball.layers.TwoFlippersLevel;
import com.syterel.epicsmashball.layers.MovingObstaclesLevel;
import com.syterel.epicsmashball.layers.BallGridLevel;
import com.syterel.epicsmashball.layers.FlipperPairLayer;
import com.syterel.epicsmashball.layers.AngledFlipperLayer;
import com.syterel.epicsmashball.layers.FourFlipperLayer;
import com.syterel.epicsmashball.layers.CornerBumperLayer;
import com.syterel.epicsmashball.layers.BallRowLayer;
import com.syterel.epicsmashball.layers.QuadBallSpawner;
import com.syterel.epicsmashball.layers.GridLayoutSpawner;

/**
 * Only getInstance() can create this class, because its constructor is private.
 */
class LevelRegistry
{
    /**
     * This is null until the first getInstance() call and then keeps the same object, since no
     * method clears it.
     */
    private static LevelRegistry instance;  // Singleton

    /**
     * Array order is level order: the entry at index i is what getLevel(i, EASY) returns, so
     * inserting or reordering entries renumbers every later level.
     */
    private LevelInfo[] easyLevels;
    private LevelInfo[] mediumLevels;
    private LevelInfo[] hardLevels;
    /**
     * These entries are built from the same classes, in the same order, as hardLevels, but they
     * are separate LevelInfo and listener objects, so state written into one difficulty's entry is
     * not seen by the other.
     */
    private LevelInfo[] extremeLevels;

//==============================================================================
    private LevelRegistry()
    {
        // All four arrays are built in full here, so every listener for every difficulty exists
        // from the first getInstance() call on, whichever difficulty is played.
        easyLevels = new LevelInfo[] {
                new LevelInfo( new WelcomeLevel() ),
                new LevelInfo( new ObstacleIntroLevel() ),
                new LevelInfo( new DeflectorBuilder() ),
                new LevelInfo( new BarrierBuilder() ),
                new LevelInfo( new AngledDeflectorBuilder() ),
                new LevelInfo( new CornerBumperLevel() ),
                new LevelInfo( new ConveyorLevel() ),
                new LevelInfo( new CenterBarLevel() ),
                new LevelInfo( new DiagonalBarsLevel() ),
                new LevelInfo( new BallAndBarsLevel() ),
                new LevelInfo( new CrossBarLevel() ),
                new LevelInfo( new SlidingObstaclesLevel() ),
                new LevelInfo( new FourObstaclesLevel() ),
                new LevelInfo( new RandomObstaclesLevel() ),
                new LevelInfo( new RandomSlidingLevel() ),
                new LevelInfo( new SpinBallLevel() ),
                new LevelInfo( new TwoBallLevel() ),
                new LevelInfo( new CornerPegLevel() ),
                new LevelInfo( new TwoBarLevel() ),
                new LevelInfo( new RandomSpinLevel() ),
                new LevelInfo( new RandomBounceLevel() ),
                new LevelInfo( new BallMoveObstaclesLevel() ),
                new LevelInfo( new ObstacleRowLevel() ),
                new LevelInfo( new PegRowLevel() ),
                new LevelInfo( new AngleLimitedLevel() ),
                new LevelInfo( new RotorLevel() ),
                new LevelInfo( new SpinnerLevel() ),
                new LevelInfo( new BallDropLevel() ),
                new LevelInfo( new QuadBallBuilder() ),
                new LevelInfo( new GridBuilder() ),
        };

        // levels.RandomObstaclesLevel is imported by its simple name, so the levels2 class of the
        // same name has to be written out in full in this list; the trailing comma before the
        // closing brace is allowed in a Java array initializer and adds no element.
        mediumLevels = new LevelInfo[] {
                new LevelInfo( new ScoreLimitLevel() ),
                new LevelInfo( new WatchOutLevel() ),
                new LevelInfo( new AngledFlipperPair() ),
                new LevelInfo( new DualBarrierPart() ),
                new LevelInfo( new TiltedFlipperPair() ),
                new LevelInfo( new FourBallsLevel() ),
                new LevelInfo( new ConveyorBeltLevel() ),
                new LevelInfo( new SingleConveyorLevel() ),
                new LevelInfo( new AngledBarsLevel() ),
                new LevelInfo( new MixedBarsLevel() ),
                new LevelInfo( new VerticalBarsLevel() ),
                new LevelInfo( new SpinningBarsLevel() ),
                new LevelInfo( new SpinningPaddlesLevel() ),
                new LevelInfo( new com.syterel.epicsmashball.levels2.RandomObstaclesLevel() ),
                new LevelInfo( new RandomBarsLevel() ),
                new LevelInfo( new TiltBarsLevel() ),
                new LevelInfo( new TwoBallsLevel() ),
                new LevelInfo( new FourFlippersLevel() ),
                new LevelInfo( new VerticalFlippersLevel() ),
                new LevelInfo( new RandomFlippersLevel() ),
                new LevelInfo( new RandomBarsLevel2() ),
                new LevelInfo( new MovableBallsLevel() ),
                new LevelInfo( new SixBallsLevel() ),
                new LevelInfo( new PaddleLayout() ),
                new LevelInfo( new HingeLayout() ),
                new LevelInfo( new CornerLayout() ),
                new LevelInfo( new SpringLayout() ),
                new LevelInfo( new PinLayout() ),
                new LevelInfo( new BumperQuadPart() ),
                new LevelInfo( new PaddleGridPart() ),
        };

        // ConveyorBeltLevel, VerticalBarsLevel, TiltBarsLevel, RandomBarsLevel and RandomSpinLevel
        // from the layers package share simple names with classes imported from levels or levels2,
        // so this list names them in full to get the layers versions.
        hardLevels = new LevelInfo[] {
            new LevelInfo( new FirstToFiveLevel() ),
            new LevelInfo( new ObstacleWarningLevel() ),
            new LevelInfo( new DeflectorPairSpawner() ),
            new LevelInfo( new PaddlePairSpawner() ),
            new LevelInfo( new AngledPaddlePairSpawner() ),
            new LevelInfo( new FourBlockersLevel() ),
            new LevelInfo( new com.syterel.epicsmashball.layers.ConveyorBeltLevel() ),
            new LevelInfo( new SingleBarLevel() ),
            new LevelInfo( new CrossedBarsLevel() ),
            new LevelInfo( new TiltedBarsLevel() ),
            new LevelInfo( new com.syterel.epicsmashball.layers.VerticalBarsLevel() ),
            new LevelInfo( new RotatingBarsLevel() ),
            new LevelInfo( new FourRotatingBarsLevel() ),
            new LevelInfo( new RandomMovingBarsLevel() ),
            new LevelInfo( new SwayingBarsLevel() ),
            new LevelInfo( new com.syterel.epicsmashball.layers.TiltBarsLevel() ),
            new LevelInfo( new AngledBallsLevel() ),
            new LevelInfo( new CornerFlippersLevel() ),
            new LevelInfo( new TwoFlippersLevel() ),
            new LevelInfo( new com.syterel.epicsmashball.layers.RandomBarsLevel() ),
            new LevelInfo( new com.syterel.epicsmashball.layers.RandomSpinLevel() ),
            new LevelInfo( new MovingObstaclesLevel() ),
            new LevelInfo( new BallGridLevel() ),
            new LevelInfo( new FlipperPairLayer() ),
            new LevelInfo( new AngledFlipperLayer() ),
            new LevelInfo( new FourFlipperLayer() ),
            new LevelInfo( new CornerBumperLayer() ),
            new LevelInfo( new BallRowLayer() ),
            new LevelInfo( new QuadBallSpawner() ),
            new LevelInfo( new GridLayoutSpawner() ),
        };

        // EXTREME index i and HARD index i run the same listener class, each through its own
        // instance, so nothing in this class sets the two difficulties apart except that they are
        // separate objects.
        extremeLevels = new LevelInfo[] {
                new LevelInfo( new FirstToFiveLevel() ),
                new LevelInfo( new ObstacleWarningLevel() ),
                new LevelInfo( new DeflectorPairSpawner() ),
                new LevelInfo( new PaddlePairSpawner() ),
                new LevelInfo( new AngledPaddlePairSpawner() ),
                new LevelInfo( new FourBlockersLevel() ),
                new LevelInfo( new com.syterel.epicsmashball.layers.ConveyorBeltLevel() ),
                new LevelInfo( new SingleBarLevel() ),
                new LevelInfo( new CrossedBarsLevel() ),
                new LevelInfo( new TiltedBarsLevel() ),
                new LevelInfo( new com.syterel.epicsmashball.layers.VerticalBarsLevel() ),
                new LevelInfo( new RotatingBarsLevel() ),
                new LevelInfo( new FourRotatingBarsLevel() ),
                new LevelInfo( new RandomMovingBarsLevel() ),
                new LevelInfo( new SwayingBarsLevel() ),
                new LevelInfo( new com.syterel.epicsmashball.layers.TiltBarsLevel() ),
                new LevelInfo( new AngledBallsLevel() ),
                new LevelInfo( new CornerFlippersLevel() ),
                new LevelInfo( new TwoFlippersLevel() ),
                new LevelInfo( new com.syterel.epicsmashball.layers.RandomBarsLevel() ),
                new LevelInfo( new com.syterel.epicsmashball.layers.RandomSpinLevel() ),
                new LevelInfo( new MovingObstaclesLevel() ),
                new LevelInfo( new BallGridLevel() ),
                new LevelInfo( new FlipperPairLayer() ),
                new LevelInfo( new AngledFlipperLayer() ),
                new LevelInfo( new FourFlipperLayer() ),
                new LevelInfo( new CornerBumperLayer() ),
                new LevelInfo( new BallRowLayer() ),
                new LevelInfo( new QuadBallSpawner() ),
                new LevelInfo( new GridLayoutSpawner() ),
        };
    }

//==============================================================================
    static LevelRegistry getInstance()
    {
        // The first call builds all 120 LevelInfo objects across the four arrays, and later calls
        // return the stored registry without building anything.
        if (instance == null) {
            instance = new LevelRegistry();
        }

        return instance;
    }

//==============================================================================
    int getLevelCount( Difficulty difficulty )
    {
        // The count stays 0 if the difficulty matches none of the four cases, and a null
        // difficulty throws NullPointerException from the switch.
        int count = 0;

        // Get the level count in the appropriate set
        switch (difficulty) {

            // With the arrays as built, each of the four cases gives 30.
            case EASY: count = easyLevels.length; break;
            case MEDIUM: count = mediumLevels.length; break;
            case HARD: count = hardLevels.length; break;
            case EXTREME: count = extremeLevels.length; break;
        }

        // An unmatched difficulty returns 0 here rather than throwing, and getLevel() then turns
        // that into an out-of-range error for every index.
        return count;
    }

//==============================================================================
    LevelInfo getLevel(int levelIndex, Difficulty difficulty )
    {
        // The check rejects both ends of the range: for EASY with 30 levels, 30 fails the first
        // test, -1 fails the second, and 0 to 29 pass. For a difficulty with a count of 0, every
        // index fails here, so no call that gets past this check ends with info still null.
        if (levelIndex >= getLevelCount(difficulty) || levelIndex < 0) {
            throw new RuntimeException( "Invalid level number" );
        }

        // The switch below always assigns this, because the bounds check has already ruled out any
        // difficulty that matches no case.
        LevelInfo info = null;

        // Find which level type this is
        switch (difficulty) {

            // levelIndex has already been checked against this same array's length, so this lookup
            // cannot go out of bounds.
            case EASY: info = easyLevels[ levelIndex ]; break;
            case MEDIUM: info = mediumLevels[ levelIndex ]; break;
            case HARD: info = hardLevels[ levelIndex ]; break;
            case EXTREME: info = extremeLevels[ levelIndex ]; break;
        }

        // The shared entry itself is returned, so a caller that updates it through
        // LevelInfo.update() changes what every later getLevel() call with the same arguments
        // returns.
        return info;
    }



}
