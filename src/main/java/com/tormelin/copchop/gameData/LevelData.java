/*
 * Holds a fixed table of level settings, one LevelData per level, which other code reads by level
 * number from the static data array. Each entry bundles plain tuning values (player velocity, coin
 * requirement, sky colour, two textures, six target counts) with two Runnables that are stored,
 * not run. createObjectives builds that level's Objective1 instances, and createLevelSetter
 * attaches an endless enemy-spawning action to LevelSetter.actor. Textures fields named directly
 * in the constructor calls are read once, when this class is initialized; those inside the
 * Runnables are read each time a Runnable runs. Every field is public and mutable, so a change to
 * an entry is seen by every reader of the shared array.
 */
package com.tormelin.copchop.gameData;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tormelin.copchop.Textures;
import com.tormelin.copchop.actors.Enemy;
import com.tormelin.copchop.actors.LevelSetter;
import com.tormelin.copchop.actors.Objective1;
import com.tormelin.copchop.pp.T;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * The constructor keeps references exactly as given, with no checks, so a null texture or Runnable
 * passed in is stored as null.
 */
public class LevelData {
    /**
     * Rises level by level in the table: 4.5, 4.7, 5.2, 5.5, 5.8 and 6.0.
     */
    public float playerVelocity;
    /**
     * The table sets 0 for level 1, then 400, 1000, 2500, 4000 and 6000.
     */
    public int requiredCoins;
    public Color skyColor;

    /**
     * Both textures are captured when the class is initialized; if Textures later assigns a new
     * Texture, the entries here still point to the old one.
     */
    public Texture backgroundTexture;
    public Texture levelPointTexture;

    /**
     * Every call constructs fresh Objective1 instances, so running it twice for one level yields
     * two of each objective.
     */
    public Runnable createObjectives;
    /**
     * Stored Runnable that, when run, attaches the level's spawning loop to LevelSetter.actor. The
     * six entries differ only in the delay and the random ranges they use.
     */
    public Runnable createLevelSetter;

    /**
     * In every entry this array lists exactly the ids passed to Objective1 in createObjectives, in
     * the same order; edit both together so the ids stay matched.
     */
    public String[] targetObjectiveIds;
    /**
     * Set from the last six constructor arguments in this order: score, coin collect, police car
     * blast, bomb blast, then the two on the next line. For example, level 1 sets coin collect to
     * 60 and police car blast to 25 and leaves the other four at 0.
     */
    public int targetScore, targetCoinCollect, targetPoliceCarBlast, targetBombBlast;
    /**
     * targetBarrelDestroy is 0 in every entry of the table, and level 6 sets all six counts to 0.
     */
    public int targetGetInvisible, targetBarrelDestroy;

    /**
     * Indexed by level number: slot 0 is null and levels 1 to 6 sit at indexes 1 to 6, so
     * data.length is 7 and data[0] must not be dereferenced. Building this array runs every
     * LevelData constructor during class initialization.
     */
    public static LevelData[] data = new LevelData[] {
            null,
            new LevelData( //level 1
                    4.5f,
                    0,
                    T.rgb(187, 208, 101, 1f),
                    Textures.level01,
                    Textures.levelPoint01,
                    new Runnable() {
                        // The three objectives share x = 5000 and step down in y (4000, 3000,
                        // 2000), and all pass 4 and 0 after the texture. rotateBy(0) is an instant
                        // zero-degree turn, so their action adds no rotation.
                        @Override
                        public void run() {
                            //A Level 1
                            new Objective1("level_1_objective_1", 5000, 4000,
                                    Textures.objectiveHouseBlack, 4, 0, rotateBy(0));

                            //B Level 1
                            new Objective1("level_1_objective_2", 5000, 3000,
                                    Textures.objectiveHouseRed, 4, 0, rotateBy(0));

                            //C Level 1
                            new Objective1("level_1_objective_3", 5000, 2000,
                                    Textures.objectiveHouseOrange, 4, 0, rotateBy(0));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // The actor must be assigned before this runs; with a null actor the
                            // Runnable returns without adding anything, and no enemies spawn for
                            // the level.
                            if (LevelSetter.actor != null) {
                                // forever(sequence(delay, run)) waits 1.35 s and then spawns one
                                // Enemy, repeating for as long as the actor keeps and acts on the
                                // action: about 60 / 1.35 ≈ 44 enemies a minute.
                                LevelSetter.actor.addAction(forever(sequence(
                                        delay(1.35f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Both arguments are drawn anew for each enemy: the
                                                // first from 4.5 to 5.9, the second from 0.020 to
                                                // 0.050 scaled by 0.9, giving 0.018 to 0.045. The
                                                // new Enemy is not stored here.
                                                new Enemy(MathUtils.random(4.5f, 5.9f),
                                                        MathUtils.random(0.020f, 0.050f) * 0.9f);
                                            }
                                        })
                                )));
                            }
                        }
                    },
                    new String[] {
                            "level_1_objective_1",
                            "level_1_objective_2",
                            "level_1_objective_3",
                    },
                    0, 60, 25, 0, 0, 0
            ),

            new LevelData( //level 2
                    4.7f,
                    400,
                    T.rgb(246, 220, 173, 1f),
                    Textures.level02,
                    Textures.levelPoint02,
                    new Runnable() {
                        // Both objectives spin without pause: forever(rotateBy(180, 10f)) turns
                        // 180 degrees every 10 s, a steady 18 degrees per second. They sit at
                        // opposite corners, (-7000, -4000) and (5000, 4000).
                        @Override
                        public void run() {
                            //A Level 2
                            new Objective1("level_2_objective_1", -7000, -4000,
                                    Textures.objectiveA, 10, 3f, forever(rotateBy(180, 10f)));

                            //B Level 2
                            new Objective1("level_2_objective_2", 5000, 4000,
                                    Textures.objectiveA, 10, 3f, forever(rotateBy(180, 10f)));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            if (LevelSetter.actor != null) {
                                // Spawns every 1 s, 60 a minute, faster than level 1's 1.35 s.
                                LevelSetter.actor.addAction(forever(sequence(
                                        delay(1f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // First argument from 4.8 to 6.1; second from 0.030
                                                // to 0.060 times 0.9, so 0.027 to 0.054.
                                                new Enemy(MathUtils.random(4.8f, 6.1f),
                                                        MathUtils.random(0.030f, 0.060f) * 0.9f);
                                            }
                                        })
                                )));
                            }
                        }
                    },
                    new String[] {
                            "level_2_objective_1",
                            "level_2_objective_2",
                    },
                    360, 0, 60, 0, 0, 0
            ),

            new LevelData( //level 3
                    5.2f,
                    1000,
                    T.rgb(71, 156, 64, 1f),
                    Textures.level03,
                    Textures.levelPoint03,
                    new Runnable() {
                        // A and B use objectiveC and make a 90-degree sine-eased turn over 1 s,
                        // then pause 2.5 s (A) or 4 s (B), giving one quarter turn every 3.5 s or
                        // 5 s. C and D first snap with rotateTo to 40 and 130 degrees, then loop:
                        // n wobbles of -80 and +80 (3 s each, net zero), a half turn over 2 s, the
                        // same wobbles, and another half turn. With n = 3 for C, one loop lasts
                        // 3·3 + 2 + 3·3 + 2 = 22 s; with n = 4 for D it lasts 28 s. Both end each
                        // loop one full turn on.
                        @Override
                        public void run() {
                            //A Level 3
                            new Objective1("level_3_objective_1", 12000, 8000,
                                    Textures.objectiveC, 18, 3f, forever(sequence(
                                    rotateBy(90, 1, Interpolation.sine),
                                    delay(2.5f)
                            )));

                            //B Level 3
                            new Objective1("level_3_objective_2", 12000, -2200,
                                    Textures.objectiveC, 18, 3f, forever(sequence(
                                    rotateBy(90, 1, Interpolation.sine),
                                    delay(4f)
                            )));

                            //C Level 3
                            new Objective1("level_3_objective_3", -5000, 10000,
                                    Textures.objectiveB, 15, 2.5f, sequence(
                                    rotateTo(40),
                                    forever(sequence(
                                            repeat(3, sequence(
                                                    rotateBy(-80, 1.5f, Interpolation.sine),
                                                    rotateBy(80, 1.5f, Interpolation.sine)
                                            )),
                                            rotateBy(180, 2f, Interpolation.sine),
                                            repeat(3, sequence(
                                                    rotateBy(-80, 1.5f, Interpolation.sine),
                                                    rotateBy(80, 1.5f, Interpolation.sine)
                                            )),
                                            rotateBy(180, 2f, Interpolation.sine)
                                    ))
                            ));

                            //D Level 3
                            new Objective1("level_3_objective_4", -9000, -8000,
                                    Textures.objectiveB, 15, 2.5f, sequence(
                                    rotateTo(130),
                                    forever(sequence(
                                            repeat(4, sequence(
                                                    rotateBy(-80, 1.5f, Interpolation.sine),
                                                    rotateBy(80, 1.5f, Interpolation.sine)
                                            )),
                                            rotateBy(180, 2f, Interpolation.sine),
                                            repeat(4, sequence(
                                                    rotateBy(-80, 1.5f, Interpolation.sine),
                                                    rotateBy(80, 1.5f, Interpolation.sine)
                                            )),
                                            rotateBy(180, 2f, Interpolation.sine)
                                    ))
                            ));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            if (LevelSetter.actor != null) {
                                // Spawns every 0.7 s, about 86 a minute.
                                LevelSetter.actor.addAction(forever(sequence(
                                        delay(0.7f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // First argument from 5.2 to 7.5; second from 0.027
                                                // to 0.054 after the 0.9 factor.
                                                new Enemy(MathUtils.random(5.2f, 7.5f),
                                                        MathUtils.random(0.030f, 0.060f) * 0.9f);
                                            }
                                        })
                                )));
                            }
                        }
                    },
                    new String[] {
                            "level_3_objective_1",
                            "level_3_objective_2",
                            "level_3_objective_3",
                            "level_3_objective_4",
                    },
                    800, 0, 0, 6, 0, 0
            ),

            new LevelData( //level 4
                    5.5f,
                    2500,
                    T.rgb(153, 152, 154, 1f),
                    Textures.level04,
                    Textures.levelPoint04,
                    new Runnable() {
                        // All four use linear rotations, so speed is constant within each step. A
                        // makes a -360 turn in 3 s, then a -45 turn in 5 s: 8 s per loop and net
                        // -405 degrees. B does +360 then -45, net +315 per 8 s. C and D run +360,
                        // -45, -360, -45 over 16 s, ending each loop 90 degrees back from where it
                        // began.
                        @Override
                        public void run() {
                            //A Level 4
                            new Objective1("level_4_objective_1", 12000, 12000,
                                    Textures.objectiveE, 15, 2.6f, forever(sequence(
                                    rotateBy(-360, 3f, Interpolation.linear),
                                    rotateBy(-45, 5f, Interpolation.linear)
                            )));

                            //B Level 4
                            new Objective1("level_4_objective_2", 12000, -5000,
                                    Textures.objectiveE, 15, 2.6f, forever(sequence(
                                    rotateBy(360, 3f, Interpolation.linear),
                                    rotateBy(-45, 5f, Interpolation.linear)
                            )));

                            //C Level 4
                            new Objective1("level_4_objective_3", 5000, -12000,
                                    Textures.objectiveE, 15, 2.6f, forever(sequence(
                                    rotateBy(360, 3f, Interpolation.linear),
                                    rotateBy(-45, 5f, Interpolation.linear),
                                    rotateBy(-360, 3f, Interpolation.linear),
                                    rotateBy(-45, 5f, Interpolation.linear)
                            )));

                            //D Level 4
                            new Objective1("level_4_objective_4", -5000, 10000,
                                    Textures.objectiveE, 15, 2.6f, forever(sequence(
                                    rotateBy(360, 3f, Interpolation.linear),
                                    rotateBy(-45, 5f, Interpolation.linear),
                                    rotateBy(-360, 3f, Interpolation.linear),
                                    rotateBy(-45, 5f, Interpolation.linear)
                            )));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            if (LevelSetter.actor != null) {
                                // Spawns every 0.6 s, 100 a minute.
                                LevelSetter.actor.addAction(forever(sequence(
                                        delay(0.6f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // First argument from 5.5 to 8.0; second from 0.040
                                                // to 0.075 times 0.9, so 0.036 to 0.0675.
                                                new Enemy(MathUtils.random(5.5f, 8.0f),
                                                        MathUtils.random(0.040f, 0.075f) * 0.9f);
                                            }
                                        })
                                )));
                            }
                        }
                    },
                    new String[] {
                            "level_4_objective_1",
                            "level_4_objective_2",
                            "level_4_objective_3",
                            "level_4_objective_4",
                    },
                    0, 380, 0, 0, 5, 0
            ),

            new LevelData( //level 5
                    5.8f,
                    4000,
                    T.rgb(129, 199, 111, 1f),
                    Textures.level05,
                    Textures.levelPoint05,
                    new Runnable() {
                        // All four use objectiveF but differ in the two numbers after it and in
                        // their motion. A snaps to 90 degrees, then twice waits 4 s and makes a
                        // sine-eased -180 turn over 2 s: a 12 s loop with net -360. B spins 180
                        // degrees every 3 s, 60 degrees per second. C turns 90 degrees over 1 s,
                        // then pauses 2 s: a quarter turn every 3 s. D snaps to 130, wobbles four
                        // times by -80 and +80 (12 s), then turns -90 over 2 s: 14 s per loop with
                        // net -90.
                        @Override
                        public void run() {
                            //A level 5
                            new Objective1("level_5_objective_1", -10000, 6000,
                                    Textures.objectiveF, 10, 3.2f, sequence(
                                    rotateTo(90),
                                    forever(sequence(
                                            delay(4f),
                                            rotateBy(-180, 2f, Interpolation.sine),
                                            delay(4f),
                                            rotateBy(-180, 2f, Interpolation.sine)
                                    ))
                            ));

                            //B level 5
                            new Objective1("level_5_objective_2", -4000, 10000,
                                    Textures.objectiveF, 25, 4.5f, forever(rotateBy(180, 3)));

                            //C level 5
                            new Objective1("level_5_objective_3", -10000, -2000,
                                    Textures.objectiveF, 15, 3f, forever(sequence(
                                    rotateBy(90, 1, Interpolation.sine),
                                    delay(2f)
                            )));

                            //D level 5
                            new Objective1("level_5_objective_4", 4000, 10000,
                                    Textures.objectiveF, 8, 2.6f, sequence(
                                    rotateTo(130),
                                    forever(sequence(
                                            repeat(4, sequence(
                                                    rotateBy(-80, 1.5f, Interpolation.sine),
                                                    rotateBy(80, 1.5f, Interpolation.sine)
                                            )),
                                            rotateBy(-90, 2f, Interpolation.sine)
                                    ))
                            ));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            if (LevelSetter.actor != null) {
                                // Spawns every 0.5 s, 120 a minute, the shortest delay in the
                                // table.
                                LevelSetter.actor.addAction(forever(sequence(
                                        delay(0.5f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // First argument from 5.8 to 8.5; second from 0.0675
                                                // to 0.0882 after the 0.9 factor, the highest range
                                                // in the table.
                                                new Enemy(MathUtils.random(5.8f, 8.5f),
                                                        MathUtils.random(0.075f, 0.098f) * 0.9f);
                                            }
                                        })
                                )));
                            }
                        }
                    },
                    new String[] {
                            "level_5_objective_1",
                            "level_5_objective_2",
                            "level_5_objective_3",
                            "level_5_objective_4",
                    },
                    0, 0, 0, 7, 6, 0
            ),

            new LevelData( //level 6
                    6.0f,
                    6000,
                    T.rgb(200, 127, 72, 1f),
                    Textures.level06,
                    Textures.levelPoint06,
                    new Runnable() {
                        // Eight objectives share the texture, the numbers 20 and 3.4, and a slow
                        // constant-speed drift of 10 degrees per 5 s, which is 2 degrees per
                        // second. D, F and G turn the opposite way (-10). Their positions fill a
                        // grid of x in {-15000, 0, 10000} and y in {-10000, 0, 10000}, with the
                        // centre point (0, 0) left empty.
                        @Override
                        public void run() {
                            //A Level 6
                            new Objective1("level_6_objective_1", 0, 10000,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(10, 5f)));

                            //B Level 6
                            new Objective1("level_6_objective_2", 0, -10000,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(10, 5f)));

                            //C Level 6
                            new Objective1("level_6_objective_3", 10000, 0,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(10, 5f)));

                            //D Level 6
                            new Objective1("level_6_objective_4", -15000, 0,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(-10, 5f)));

                            //E Level 6
                            new Objective1("level_6_objective_5", 10000, 10000,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(10, 5f)));

                            //F Level 6
                            new Objective1("level_6_objective_6", -15000, -10000,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(-10, 5f)));

                            //G Level 6
                            new Objective1("level_6_objective_7", -15000, 10000,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(-10, 5f)));

                            //H Level 6
                            new Objective1("level_6_objective_8", 10000, -10000,
                                    Textures.objectiveD, 20, 3.4f, forever(rotateBy(10, 5f)));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            if (LevelSetter.actor != null) {
                                // Spawns every 2.4 s, 25 a minute, the longest delay in the table.
                                LevelSetter.actor.addAction(forever(sequence(
                                        delay(2.4f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // First argument from 7.0 to 9.0, the highest lower
                                                // bound in the table; second from 0.036 to 0.063
                                                // after the 0.9 factor.
                                                new Enemy(MathUtils.random(7.0f, 9.0f),
                                                        MathUtils.random(0.040f, 0.070f) * 0.9f);
                                            }
                                        })
                                )));
                            }
                        }
                    },
                    new String[] {
                            "level_6_objective_1",
                            "level_6_objective_2",
                            "level_6_objective_3",
                            "level_6_objective_4",
                            "level_6_objective_5",
                            "level_6_objective_6",
                            "level_6_objective_7",
                            "level_6_objective_8",
                    },
                    0, 0, 0, 0, 0, 0
            ),
    };

    /**
     * Parameter order matches field order, so in the table the six trailing ints map to score,
     * coin collect, police car blast, bomb blast, get invisible and barrel destroy. Swapping two
     * of them silently changes which goal a level asks for.
     */
    public LevelData(float playerVelocity, int requiredCoins, Color skyColor,
                     Texture backgroundTexture, Texture levelPointTexture,
                     Runnable createObjectives, Runnable createLevelSetter,
                     String[] targetObjectiveIds,
                     int targetScore, int targetCoinCollect, int targetPoliceCarBlast,
                     int targetBombBlast, int targetGetInvisible, int targetBarrelDestroy) {
        this.playerVelocity = playerVelocity;
        this.requiredCoins = requiredCoins;
        this.skyColor = skyColor;

        this.backgroundTexture = backgroundTexture;
        this.levelPointTexture = levelPointTexture;

        this.createObjectives = createObjectives;
        this.createLevelSetter = createLevelSetter;

        this.targetObjectiveIds = targetObjectiveIds;
        this.targetScore = targetScore;
        this.targetCoinCollect = targetCoinCollect;
        this.targetPoliceCarBlast = targetPoliceCarBlast;
        this.targetBombBlast = targetBombBlast;
        this.targetGetInvisible = targetGetInvisible;
        this.targetBarrelDestroy = targetBarrelDestroy;
    }
}
