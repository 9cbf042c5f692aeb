/*
 * Runs one jigsaw screen in which eight parts are dragged onto eight hidden targets. show loads
 * two atlases, places invisible silhouettes at fixed coordinates, and gives each part a preview
 * copy that slides from its target to the spot where the draggable part then appears. Dropping a
 * part on the silhouette with the same index locks it and adds it to flaglist. Filling flaglist
 * hides the puzzle, fades in a second background and drives an animated car that repeats its run
 * when tapped. update watches the back key, fires a delayed drop sound and scrolls the second
 * background once the puzzle is done; dispose destroys the actors and unloads the atlases.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class Jigsaw33 extends BaseScreen {
	
	private OrthographicCamera camera;

    private TextureAtlas atlas ;
	private TextureAtlas carAtlas ;


	private Sound dropSound;
	private Sound click;
	private Sound vehicleSound;

	private Texture backgroundTexture;
	private Texture star2Texture;
	private Texture star3Texture;
	private Texture carDustTexture;
	private Texture spareTexture;
	private Texture background2Texture;

	private TextureRegion hero2Region;

	private TextureRegion toyRegion;
	private TextureRegion siluetteRegion;

	private TextureRegion carRegion;
	private Texture backTexture;
	private Texture nextTexture;
	private ImageButton next;
	private ImageButton back;
	private HeroActor background;
	private HeroActor background2;

	private  String[] animalNameAll;
	/**
	 * The eight silhouette targets in siluetteNames order; touchUp scans all of them for overlap.
	 */
	private	 ArrayList<Siluette> forceList;
	/**
	 * Every draggable part, placed or not; the completion step fades each of them and dispose
	 * destroys them.
	 */
	private  ArrayList<HeroCorrect> carpartList;
	/**
	 * Parts already locked onto their silhouette; its size reaching animalNameAll.length is the
	 * completion test used in touchUp and in update.
	 */
	private  ArrayList<HeroCorrect> flaglist;
	/**
	 * Kept as a field but only used as the part-creation loop counter in show; after the loop it
	 * equals animalNameAll.length.
	 */
	int currentIndex;

	private HeroActor hero;
	private HeroActor hero2;
	private HeroActor comm;
	private Siluette siluette;
	private StarActor starV,starN;
	private Color[] colors;
	private AnimatedActor	weel;
	private HeroActor	carLoding;
	/**
	 * Seconds accumulated by update since show reset it to 0; only read to trigger the drop sound
	 * once.
	 */
	private float spawnTimer;
	/**
	 * Horizontal position of background2 after completion; it falls from 0 toward -1600 and then
	 * wraps back to 0.
	 */
	private float time;

	/**
	 * Set in touchUp when the dropped part overlaps any silhouette, whether or not it matches; a
	 * part that overlaps nothing stays where it was dropped.
	 */
	boolean overForce;
	private Animation animation2;
	private TextureRegion[] frames2; 			
	private Array framesArray2;             
	private final CarJigsaw game;
	
	public Jigsaw33 (final CarJigsaw game) {
		super(game);
		this.game = game;
		create();
	}
    @Override	 
		  public void show() {	

		// Both atlases are loaded synchronously here because the actors below read regions from
		// them straight away; dispose unloads the same two paths.
		game.getAssetManager().load("anim/33carAtlas.atlas", TextureAtlas.class);
		game.getAssetManager().load("1slide/33atlas.atlas", TextureAtlas.class);
		game.getAssetManager().finishLoading();
		 

		// World height is h and width keeps the viewWidth:viewHeight ratio, so with h 900 and a
		// 16:9 ratio the world is 1600 wide.
		mainStage = new Stage(new FitViewport( h*viewWidth/viewHeight,h));
		Gdx.input.setInputProcessor(mainStage);
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	
		click = game.getAssetManager().get("sounds/hlop.ogg");
		vehicleSound = game.getAssetManager().get("sounds/menu33.ogg");
		dropSound = game.getAssetManager().get("sounds/drop.ogg");
		// Played at volume 0, so it makes no sound; the audible drop comes from update.
		dropSound.play(0f);

		background = new HeroActor();
        backgroundTexture =  game.getAssetManager().get("background/backgr1.png");
        backgroundTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        background.setTexture(backgroundTexture);
        background.setSize(w, h);
        background.setPosition(0, 0);
        mainStage.addActor(background); 
		
        
        background2 = new HeroActor();
		background2Texture =  game.getAssetManager().get("background/backgr12.png");
		background2Texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background2.setTexture(background2Texture);
		// Starts fully transparent; it is only made visible when the last part is placed.
		background2.addAction(Actions.alpha(0));
        mainStage.addActor(background2);
	
		star2Texture =  game.getAssetManager().get("menu/star2.png");
		star2Texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		star3Texture =  game.getAssetManager().get("menu/star3.png");
		star3Texture.setFilter(TextureFilter.Linear,TextureFilter.Linear);
		carDustTexture =  game.getAssetManager().get("menu/car_dust1.png");
		carDustTexture.setFilter(TextureFilter.Linear,TextureFilter.Linear);

		// Fifteen entries, one per iteration of the star loop in touchUp, which indexes it with
		// the loop counter.
		colors = new Color[]{
                Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,
				Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,
				Color.WHITE,Color.SKY,
                Color.WHITE,Color.SKY,
				Color.WHITE,Color.SKY,
                Color.WHITE};
		
	    atlas = game.getAssetManager().get("1slide/33atlas.atlas");
		carAtlas = game.getAssetManager().get("anim/33carAtlas.atlas");

    	hero2 = new HeroActor();
        hero2Region = atlas.findRegion("hero2");
    	hero2Region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    	hero2.setTexture(hero2Region);
    	// Centres the region horizontally, 5 px left of centre, at y 110.
    	hero2.setPosition(w/2f-hero2.getWidth()/2-5, 110);
    	mainStage.addActor(hero2);
 
    	float xPos= 0;
		float yPos= 0;

		String[] siluetteNames = new String[] {"a11","a12",
				"a13","a14",
				"a15","a16",
				"a17","a18"};

    	forceList = new ArrayList<Siluette>();

		// Each silhouette's coordinates here must match the start position given to the preview
		// copy with the same index below, so that the preview appears exactly on its target.
		for (int i = 0; i <siluetteNames.length; i++) {
			siluette = new Siluette(siluetteNames[i]);
    		siluetteRegion = atlas.findRegion(siluetteNames[i]);
    		siluetteRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    		siluette.setTexture(siluetteRegion);
			siluette.setOriginCenter();
			siluette.setRectangleBoundary();
			// Silhouettes stay on the stage while transparent, so they still take part in the
			// overlap test in touchUp.
			siluette.addAction(Actions.alpha(0));
			if (i==0) {
    	    siluette.setPosition(667,295);
			}
    	    if (i==1) {
    	    siluette.setPosition(666,194);
			}
			if (i==2) {
    	    siluette.setPosition(949,132);
			}
			if (i==3) {
    	    siluette.setPosition(449,131);
			}
			if (i==4) {
    	    siluette.setPosition(563,316);
			}
			if (i==5) {
    	    siluette.setPosition(418,294);
			}
			if (i==6) {
    	    siluette.setPosition(500,264);
			}
			if (i==7) {
    	    siluette.setPosition(828,237);
			}	
    	    forceList.add(siluette);
    	    mainStage.addActor(siluette);
		}

		// Must list the same names in the same order as siluetteNames, because the completion check
		// compares flaglist's size with this array's length.
		animalNameAll = new String[] {"a11", 
				"a12",
				"a13",
				"a14",
				"a15",
				"a16",
				"a17",
				"a18"};
		
		flaglist = new ArrayList<HeroCorrect>();
		carpartList = new ArrayList<HeroCorrect>();

        // Builds two actors per name: toy, the draggable part, and correct, a preview that shows
        // the target and then travels to toy's start spot.
        for (currentIndex = 0; currentIndex < animalNameAll.length; currentIndex++) {

        	// Declared final so the anonymous listener below can capture this iteration's part.
        	final HeroCorrect toy = new HeroCorrect(animalNameAll[currentIndex]);
        	HeroCorrect correct = new HeroCorrect(animalNameAll[currentIndex]);
	          toyRegion = atlas.findRegion(animalNameAll[currentIndex]);
	          toyRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	          correct.setTexture(toyRegion);
			  correct.setOriginCenter();
	          toy.setTexture(toyRegion);
	 		  toy.setSize(toy.getWidth(), toy.getHeight());
	 		  toy.setOriginCenter();
				  
			  if (currentIndex==0) {
    	          correct.setPosition(667,295);
				  }
    	    	  if (currentIndex==1) {
    	          correct.setPosition(666,194);
				  }
				  if (currentIndex==2) {
    	          correct.setPosition(949,132);
				  }
				  if (currentIndex==3) {
    	          correct.setPosition(449,131);
				  }
				  if (currentIndex==4) {
    	          correct.setPosition(563,316);
				  }
				  if (currentIndex==5) {
    	          correct.setPosition(418,294);
				  }
				  if (currentIndex==6) {
    	          correct.setPosition(500,264);
				  }
				  if (currentIndex==7) {
    	          correct.setPosition(828,237);
				  }
			
    	    // Preview path: it holds still on the target for 0.8 s, since moveTo to the current
    	    // position only waits, then slides 0.8 s to the tray spot, nudges 20 px and back in
    	    // 0.3 s, and vanishes at 1.9 s. xPos and yPos are 0, so the offsets are absolute
    	    // coordinates.
    	    if (currentIndex==0){
    	      correct.addAction(Actions.sequence(
    	      Actions.moveTo(667,295, 0.80f),
    	      Actions.moveTo(xPos,yPos+110, 0.80f),
    	      Actions.moveTo(xPos+20,yPos+110, 0.1f),
    	      Actions.moveTo(xPos,yPos+110, 0.20f),
    	      Actions.alpha(0)
    	      ));
    	    }  
    	    
    	    if (currentIndex==1){
    	     correct.addAction(Actions.sequence(
    	     Actions.moveTo(666,194, 0.80f),
    	     Actions.moveTo(xPos + 21,yPos + 328, 0.80f),
    	     Actions.moveTo(xPos + 41,yPos + 328, 0.1f),
    	     Actions.moveTo(xPos + 21,yPos + 328, 0.20f),
    	     Actions.alpha(0)
    	    ));
    	    }  
    	    if (currentIndex==2){
    	      correct.addAction(Actions.sequence(
    	    	Actions.moveTo(949,132, 0.80f),
       	        Actions.moveTo(xPos  + 11,yPos + 460, 0.80f),
       	     	Actions.moveTo(xPos  + 31,yPos + 460, 0.1f),
       	     	Actions.moveTo(xPos  + 11,yPos + 460, 0.20f),
    	      		Actions.alpha(0)
    	      ));
    	    }  
    	    // Parts 3 to 5 nudge 20 px left rather than right, and parts 6 and 7 nudge 20 px down;
    	    // every tray spot must equal the one in the toy sequence with the same index.
    	    if (currentIndex==3){
    	      correct.addAction(Actions.sequence(
    	    	Actions.moveTo(449,131, 0.80f),
       	    	Actions.moveTo(xPos  + 1330,yPos + 370, 0.80f),
       	     	Actions.moveTo(xPos  + 1310,yPos + 370, 0.1f),
       	     	Actions.moveTo(xPos  + 1330,yPos + 370, 0.20f),
    	      		Actions.alpha(0)
    	      ));
    	    }  
    	    if (currentIndex==4){
    	      correct.addAction(Actions.sequence(
    	    	Actions.moveTo(563,316, 0.80f),
       	    	Actions.moveTo(xPos  + 1311,yPos + 110, 0.80f),
       	     	Actions.moveTo(xPos  + 1291,yPos + 110, 0.1f),
       	     	Actions.moveTo(xPos  + 1311,yPos + 110, 0.20f),
    	      		Actions.alpha(0)
    	      ));
    	    } 
    	    if (currentIndex==5){
      	      correct.addAction(Actions.sequence(
      	    	Actions.moveTo(418,294, 0.80f),
         	   	Actions.moveTo(xPos  + 1135,yPos + 448, 0.80f),
         	   	Actions.moveTo(xPos  + 1115,yPos + 448, 0.1f),
         	   	Actions.moveTo(xPos  + 1135,yPos + 448, 0.20f),
      	      		Actions.alpha(0)
      	      ));
      	    }
    	    if (currentIndex==6){
      	      correct.addAction(Actions.sequence(
      	    	Actions.moveTo(500,264, 0.80f),
         	   	Actions.moveTo(xPos + 262,yPos + 511, 0.80f),
         	 	Actions.moveTo(xPos + 262,yPos + 491, 0.1f),
         	 	Actions.moveTo(xPos + 262,yPos + 511, 0.20f),
      	      		Actions.alpha(0)
      	      ));
      	    }
    	    if (currentIndex==7){
      	      correct.addAction(Actions.sequence(
      	    	Actions.moveTo(828,237, 0.80f),
         	    Actions.moveTo(xPos  + 915,yPos + 541, 0.80f),
         	    Actions.moveTo(xPos  + 915,yPos + 521, 0.1f),
         	    Actions.moveTo(xPos  + 915,yPos + 541, 0.20f),
      	      		Actions.alpha(0)
      	      ));
      	    }
    	    
    	    // The part stays invisible for 1.81 s while it is parked far above the stage, then
    	    // jumps to its tray spot and appears, just after the preview arrives there and before
    	    // the preview fades at 1.9 s.
    	    if (currentIndex==0){
    	     
         	    toy.addAction(Actions.sequence(
         	    Actions.alpha(0),
         	    		Actions.moveTo(509, 2591,1.81f),
         	     Actions.moveTo(xPos,yPos+110),
         	     Actions.alpha(1)));
    	       
			 }
        	 
        	 if (currentIndex==1){
        		
        	  	  toy.addAction(Actions.sequence(
        	    	Actions.alpha(0),
        	    	Actions.moveTo(509, 2591,1.81f),
              	 	Actions.moveTo(xPos + 21,yPos + 328),
              	 	Actions.alpha(1)
        	   		));
        	 }  
        	  if (currentIndex==2){
        		
        	  	  toy.addAction(Actions.sequence(
        	    	Actions.alpha(0),
        	    	Actions.moveTo(509, 2591,1.81f),
              	 	Actions.moveTo(xPos + 11,yPos + 460),
              	 	Actions.alpha(1)
        	   		));
        	 } 
        	  if (currentIndex==3){
           		
        	  	  toy.addAction(Actions.sequence(
        	    	Actions.alpha(0),
        	    	Actions.moveTo(509, 2591,1.81f),
              	 	Actions.moveTo(xPos + 1330,yPos + 370),
              	 	Actions.alpha(1)
        	   		));
        	 }
        	  if (currentIndex==4){
            		
        	  	  toy.addAction(Actions.sequence(
        	    	Actions.alpha(0),
        	    	Actions.moveTo(509, 2591,1.81f),
              	 	Actions.moveTo(xPos + 1311,yPos + 110),
              	 	Actions.alpha(1)
        	   		));
        	 }
        	  if (currentIndex==5){
            		
          	  	  toy.addAction(Actions.sequence(
          	    	Actions.alpha(0),
          	    	Actions.moveTo(509, 2591,1.81f),
                	 	Actions.moveTo(xPos + 1135,yPos + 448),
                	 	Actions.alpha(1)
          	   		));
          	 }
        	  if (currentIndex==6){
            		
          	  	  toy.addAction(Actions.sequence(
          	    	Actions.alpha(0),
          	    	Actions.moveTo(509, 2591,1.81f),
                	 	Actions.moveTo(xPos + 262,yPos + 511),
                	 	Actions.alpha(1)
          	   		));
          	 }
        	  if (currentIndex==7){
              		
          	  	  toy.addAction(Actions.sequence(
          	    	Actions.alpha(0),
          	    	Actions.moveTo(509, 2591,1.81f),
                	 	Actions.moveTo(xPos + 915,yPos + 541),
                	 	Actions.alpha(1)
          	   		));
          	 }
             toy.setRectangleBoundary();                              
        	     correct.setRectangleBoundary();                 
        	     carpartList.add(toy);

          // Each part gets its own listener; the drag methods keep its position inside x 0..w and
          // y 120..h, keeping its full size on screen.
          toy.addListener(new InputListener() {
		   			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		   			 // Returning false means scene2d sends this listener no drag or up events for
		   			 // this touch, so a locked part ignores touches.
		   			 if (!toy.dragable) return false;
		   			 // offset is the grab point in the part's local coordinates, and original is
		   			 // the same point in stage coordinates; their difference is the part's
		   			 // position at press time.
		   			 toy.offsetX = x;
					     toy.offsetY = y;
		   			 toy.originalX = event.getStageX();
		  			 toy.originalY = event.getStageY();
						  if (toy.getX() < 0) toy.setX(0);
                if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                if (toy.getY() < 120) toy.setY(120);
                if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
		   			return true;   
		   			}
                         
			   		public void touchDragged (InputEvent event, float x, float y, int pointer) {
						  if (!toy.dragable) return;
                         // Moving by the change of the local touch point keeps the grabbed pixel
                         // under the finger.
                         toy.moveBy(x - toy.offsetX, y - toy.offsetY);
                          // A new scale action is queued on every drag event; each one only sets
                          // the scale to 1.1.
                          toy.addAction(Actions.scaleTo(1.1f, 1.1f));
                          toy.toFront();
                          if (toy.getX() < 0) toy.setX(0);
                          if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                          if (toy.getY() < 120) toy.setY(120);
                          if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
                           }

			   		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
               overForce=false;
			   		// Scans silhouettes in list order. A part that overlaps the wrong silhouette
			   		// keeps scanning, and the method returns at the first silhouette with the
			   		// matching index.
			   		for (Siluette siluette : forceList) {
			   				 if ( toy.overlaps(siluette, false)) {
			   					 overForce=true;
			   				 toy.toFront();
                          toy.addAction(Actions.scaleTo(1.1f, 1.1f));
									  	 // The match compares the index each object reports; both
									  	 // lists are built from the same names, so each part has
									  	 // exactly one matching silhouette.
									  	 if (toy.getAnimalIndex() == siluette.getForceIndex()){

                          // matching silhouette: snap the part into place and lock it
                          toy.dragable = false;
                          click.play();
                          // Aligns the two origins, which are centres after setOriginCenter. For a
                          // silhouette at (667,295) with origin (50,40) and a part with origin
                          // (45,40), the target is (672,295).
                          toy.addAction(Actions.moveTo(siluette.getOriginX() - toy.getOriginX() + siluette.getX() , siluette.getOriginY() - toy.getOriginY() + siluette.getY() , 0.20f));
                          siluette.addAnimal(toy);
					                flaglist.add(toy);
	                    // The 15 iterations rely on colors having at least 15 entries. Stars are
	                    // spawned only while placements remain, so the final placement gets none;
	                    // the spread widens with i, up to ±980 for i 14.
	                    for (int i = 0; i < 15; i++) {
	                         if (flaglist.size()<animalNameAll.length) {
	     	                 starV= new StarActor(star2Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i), colors[i]);
				             mainStage.addActor(starV);
				             starN= new StarActor(star3Texture, toy.getX() + 150, MathUtils.random(-70 * i, 70 * i), toy.getY() + 50, MathUtils.random(-70 * i, 70 * i),  colors[i]);
				             mainStage.addActor(starN);
	                         }
	                    }

                          toy.addAction(Actions.sequence(
                          Actions.scaleTo(1.2f, 1.2f, 0.2f),
                          Actions.scaleTo(1f, 1f, 0.2f)));

                         // Runs once, on the drop that fills flaglist; locked parts cannot trigger
                         // it again.
                         if (flaglist.size() == animalNameAll.length) {
                             hero2.addAction(Actions.alpha(0));

                             for (HeroActor part  : carpartList) {
                                 part.addAction(Actions.alpha(0));
                             }
                             for (Siluette sil : forceList) {
                                 sil.addAction(Actions.alpha(0));
                             }

                             vehicleSound.play();
                             background2.addAction(Actions.sequence(Actions.alpha(1)));

                             String[] wheelFrameNames = new String[] {
                                     "carweel1",
                                     "carweel2",
                             };
                             // The wheel and the car body are separate actors driven by paired
                             // sequences of equal duration and equal 1400 px travel, so the wheel
                             // keeps its 80 px offset from the car.
                             weel = new AnimatedActor();
                             // The array size must equal the length of wheelFrameNames.
                             frames2 = new TextureRegion[2];

                             for (int i = 0; i <  wheelFrameNames.length; i++) {

                                 frames2[i] = carAtlas.findRegion( wheelFrameNames[i]);
                                 frames2[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                             }

                             framesArray2 = new Array(frames2);
                             // Two frames at 0.15 s each give a 0.3 s wheel loop.
                             animation2 = new Animation<TextureRegion>(0.15f, framesArray2, Animation.PlayMode.LOOP);
                             weel.setAnimation( animation2);
                             weel.setSize(weel.getWidth() * 0.8f, weel.getHeight() * 0.8f);
                             weel.setPosition(480, 120);
                             // The listener reads carLoding, which is assigned a few lines below.
                             // A tap can only reach it after both actors join the stage, by which
                             // time carLoding is set.
                             weel.addListener(new InputListener() {
                                 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                     return true;
                                 }

                                 public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                     vehicleSound.play();
                                     // Tap run: drive right for 1.9 s, vanish, jump off the left
                                     // edge, reappear and drive back to the resting spot in 1.75
                                     // s.
                                     carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 125, 1.90f),
                                             Actions.alpha(0),
                                             Actions.moveTo(-800, 125),
                                             Actions.alpha(1),
                                             Actions.moveTo(400, 125, 1.75f)));
                                     weel.addAction(Actions.sequence(Actions.moveTo(1880, 120, 1.90f),
                                             Actions.alpha(0),
                                             Actions.moveTo(-720, 120),
                                             Actions.alpha(1),
                                             Actions.moveTo(480, 120, 1.75f)));

                                     for (int i = 0; i < 3; i++) {
                                         // Dust spawns relative to the car's x at the moment of
                                         // the tap, not its resting position.
                                         starV = new StarActor(carDustTexture, carLoding.getX() - 310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                         mainStage.addActor(starV);
                                     }

                                 }
                             });

                             carLoding = new HeroActor();
                             // Copies the atlas region into a new TextureRegion before it is
                             // drawn.
                             carRegion = new TextureRegion(carAtlas.findRegion("car"));
                             carRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                             carLoding.setTexture(carRegion);
                             carLoding.setSize(carLoding.getWidth() * 0.8f, carLoding.getHeight() * 0.8f);
                             carLoding.setPosition(400, 125);
                             // Same run as the wheel's listener, so tapping either the body or the
                             // wheel replays the whole car.
                             carLoding.addListener(new InputListener() {
                                 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                     return true;
                                 }

                                 public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                     vehicleSound.play();
                                     carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 125, 1.90f),
                                             Actions.alpha(0),
                                             Actions.moveTo(-800, 125),
                                             Actions.alpha(1),
                                             Actions.moveTo(400, 125, 1.75f)));
                                     weel.addAction(Actions.sequence(Actions.moveTo(1880, 120, 1.90f),
                                             Actions.alpha(0),
                                             Actions.moveTo(-720, 120),
                                             Actions.alpha(1),
                                             Actions.moveTo(480, 120, 1.75f)));

                                     for (int i = 0; i < 3; i++) {
                                         starV = new StarActor(carDustTexture, carLoding.getX()-310, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                         mainStage.addActor(starV);
                                     }
                                 }
                             });
                             mainStage.addActor(carLoding);
                             mainStage.addActor(weel);

                             // The first run after completion lasts 2.9 s to the right edge, one
                             // second longer than a tap-triggered run.
                             carLoding.addAction(Actions.sequence(Actions.moveTo(1800, 125, 2.90f),
                                     Actions.alpha(0),
                                     Actions.moveTo(-800, 125),
                                     Actions.alpha(1),
                                     Actions.moveTo(400, 125, 1.75f)));
                             weel.addAction(Actions.sequence(Actions.moveTo(1880, 120, 2.90f),
                                     Actions.alpha(0),
                                     Actions.moveTo(-720, 120),
                                     Actions.alpha(1),
                                     Actions.moveTo(480, 120, 1.75f)));

                             for (int i = 0; i < 3; i++) {
                                 starV = new StarActor(carDustTexture, carLoding.getX() - 370, MathUtils.random(100 * i), 180, MathUtils.random(100 * i));
                                 mainStage.addActor(starV);
                             }
                         }
                         // Ends the drop handling once the matching silhouette has taken the part,
                         // skipping the return and clamping below.
                         return;
			   		  	}
			   				 }
			   				 }

			   				 // A part that overlapped only wrong silhouettes slides back to where
			   				 // it was when pressed. For a press at stage (500,300) with local
			   				 // offset (40,20), it returns to (460,280).
			   				 if (overForce) {
							  	 toy.addAction(Actions.moveTo(toy.originalX - toy.offsetX, toy.originalY - toy.offsetY, 0.20f));
			                     toy.addAction(Actions.scaleTo(1f, 1f));

			   				}
							  // Parts dropped on no silhouette stay where they are, clamped to the
							  // same bounds as while dragging.
							  if (toy.getX() < 0) toy.setX(0);
                        if (toy.getX() + toy.getWidth() > w) toy.setX(w - toy.getWidth());
                        if (toy.getY() < 120) toy.setY(120);
                        if (toy.getY() + toy.getHeight() > h) toy.setY(h - toy.getHeight());
		   					}
	   	 	});
               
    	      mainStage.addActor(correct);
       	  	  mainStage.addActor(toy);
          
		}
		
		
	      backTexture =  game.getAssetManager().get("menu/back1.png");
	      backTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	      back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTexture)));
	      back.setSize(80, 80);
	      back.setPosition(1420, 630);
	      back.addListener(new InputListener(){
		  	  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
			  		click.play();
			  		return true;
			  		}

                  // Stops the looping vehicle sound before leaving, since the screen switch does
                  // not stop it.
                  public void touchUp(InputEvent event, float x, float y, int pointer, int button){
    	      		   vehicleSound.stop();
    	      		   game.setScreen(new MainMenu(game));
    	      	}
	  	  });
	  	  		mainStage.addActor(back);

				nextTexture =  game.getAssetManager().get("menu/nextround.png");
		  		nextTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                next = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)));
		  		next.setSize(80, 80);
		  		next.setPosition(1500, 630);
		  		next.addListener(new InputListener(){
		  			
		  			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		  			click.play();	  				
		  			 return true;
				   }
		  		     public void touchUp(InputEvent event, float x, float y, int pointer, int button){
		  		    	 // ImageButton toggles its checked state on each click, so the switch to
		  		    	 // Jigsaw34 happens only on clicks that leave the button checked.
		  		    	 if (next.isChecked()){
		  		    		 vehicleSound.stop();
		  		    		 game.setScreen (new Jigsaw34(game));
		  		    	 	}
		  			}
			  	});
				mainStage.addActor(next);

		game.adsController.showAds(true);
				camera = new OrthographicCamera();
				// Sized to the same world as the stage's viewport.
				camera.setToOrtho(false, h * viewWidth / viewHeight, h);

				spawnTimer = 0;
				time = 0;
	}
    @Override
   	  public void update(float delta) {
		// The hardware back key is caught in show, so it arrives here instead of closing the app.
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			vehicleSound.stop();
			game.setScreen(new MainMenu(game));
		}

		// With 0.05 s frames, the timer goes 1.70 to 1.75; since 1.75 minus 0.05 is at most 1.71,
		// the sound fires on that frame and never again.
		spawnTimer += delta;

		// Fires the drop sound once, on the frame whose accumulated time passes 1.71 s, however
		// long that frame is.
		if (spawnTimer - delta <= 1.71f&&spawnTimer>1.71f){
		dropSound.play(1);	
    	}

        if (flaglist.size() == animalNameAll.length) {
			// Moves by 2 plus delta per frame. At 60 frames per second that is about 2.017 px, so
			// the wrap at -1600 comes after roughly 790 frames.
			time-= 2.0f+delta; //speed
			if(time< -1600) time = 0;
			background2.setPosition(time, 0); //scroll
		}
	}
	@Override
	public void dispose() {
	background.destroy();
	back.remove();
		for (HeroCorrect carPart : carpartList) {
			carPart.destroy();
		}
		carpartList.clear();
		for (Siluette sil : forceList) {
			sil.destroy();
		}
		forceList.clear();
		for (HeroCorrect car : flaglist) {
			car.destroy();
		}
		flaglist.clear();
		// Unloads the two atlases loaded in show; the shared sounds and textures read from the
		// asset manager stay loaded.
		game.getAssetManager().unload("1slide/33atlas.atlas");
		game.getAssetManager().unload("anim/33carAtlas.atlas");
	    mainStage.dispose();
		// Only disposed when it has been set.
		if (spareTexture != null) spareTexture.dispose();
	}
    @Override
	public boolean scrolled (float v, float v1) {
		// Reports the scroll event as not handled.
		return false;
	}
}
