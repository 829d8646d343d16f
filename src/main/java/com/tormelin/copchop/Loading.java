/*
 * Lays a rotated, ten-times-scaled copy of the unlock background over the Play HUD, centred at
 * 240,400. It fades the copy to transparent in 0.4 seconds and then removes it.
 */
package com.tormelin.copchop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Loading 
{
	
	private Image image = new Image (Textures.unlockBg)
	{
		// The overridden clear also detaches the image and nulls the field; the null check makes
		// any later call do nothing.
		public void clear()
		{
			if (image != null)
			{
				super.clear ();
				image.remove ();
				image = null;
			}
		}
	};
	
	public Loading ()
	{
		image.setOrigin (image.getWidth()/2, image.getHeight()/2);
		image.setRotation (-90);
		image.setPosition (240 - image.getWidth()/2, 400 - image.getHeight()/2);
		image.setScale (10);

		// Play.hud must already exist, because the image is added to it during construction.
		Play.hud.addActor (image);

		image.addAction (Actions.sequence (Actions.color (new Color (1, 1, 1, 0), 0.4f), Actions.run (new Runnable () 
		{
			public void run () 
			{
				if (image != null)
				{
					image.clear ();
				}
			}
		}	)));
	}
}
