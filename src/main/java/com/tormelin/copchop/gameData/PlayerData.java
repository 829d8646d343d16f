/*
 * Keeps a fixed table of nine player entries, read by index from the static data array. Each entry
 * pairs two textures with three ints: requiredCoins, maxNos and nosPrice. The Textures fields are
 * read once, when the class is initialized, so the entries keep whatever Texture objects existed
 * at that moment.
 */
package com.tormelin.copchop.gameData;

import com.badlogic.gdx.graphics.Texture;
import com.tormelin.copchop.Textures;

public class PlayerData {
    public Texture playerTexture;
    public Texture playerPointTexture;
    public int requiredCoins;
    public int maxNos;
    public int nosPrice;

    /**
     * Slot 0 is null and players 1 to 9 sit at indexes 1 to 9. requiredCoins is not ordered by
     * index: player 6 lists 2500, above players 7 to 9 at 1200, 1500 and 2000.
     */
    public static PlayerData[] data = new PlayerData[] {
            null,
            new PlayerData( //player 1
                    Textures.player01,
                    Textures.playerPoint01,
                    0, 3, 10
            ),
            new PlayerData( //player 2
                    Textures.player02,
                    Textures.playerPoint02,
                    250, 4, 12
            ),
            new PlayerData( //player 3
                    Textures.player03,
                    Textures.playerPoint03,
                    400, 5, 15
            ),

            new PlayerData( //player 4
                    Textures.player04,
                    Textures.playerPoint04,
                    680, 7, 20
            ),

            new PlayerData( //player 5
                    Textures.player05,
                    Textures.playerPoint05,
                    800, 8, 20
            ),

            new PlayerData( //player 6
                    Textures.player06,
                    Textures.playerPoint06,
                    2500, 12, 40
            ),

            new PlayerData( //player 7
                    Textures.player07,
                    Textures.playerPoint07,
                    1200, 10, 30
            ),

            new PlayerData( //player 8
                    Textures.player08,
                    Textures.playerPoint08,
                    1500, 10, 30
            ),

            new PlayerData( //player 9
                    Textures.player09,
                    Textures.playerPoint09,
                    2000, 12, 40
            )
    };

    /**
     * Stores the arguments as given, with no checks; for player 1 that is requiredCoins 0, maxNos
     * 3 and nosPrice 10.
     */
    public PlayerData(Texture playerTexture, Texture playerPointTexture, int requiredCoins,
                      int maxNos, int nosPrice) {
        this.playerTexture = playerTexture;
        this.playerPointTexture = playerPointTexture;
        this.requiredCoins = requiredCoins;
        this.maxNos = maxNos;
        this.nosPrice = nosPrice;
    }
}
