/*
 * Shows the molecule choices for one book page as a list of buttons cut from that page's image.
 * The constructor maps the page number to a row of the parallel tables and queues the image. draw
 * polls the shared AssetManager, builds the buttons once the image arrives, and plays a camera
 * fly-in before scrolling is allowed. A tapped button records its ID in molnummer and later sets
 * isdone itself; isDone then moves the game to the molecule view, or back to the content screen
 * from the corner button.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class MolListe extends GameScreen implements InputProcessor 
{

	
	public AssetManager assets;
	public boolean loading;


	MyGdxGame myGdxGame;
	TextureRegion[] menuitemRegion;
	Texture menuTexture;

	float angleY = 0, angleX = 0;
	float lightColor[] = new float[] { 1.0f, 1.0f, 1.0f, 0.0f };
	float lightPosition[] = new float[] { 2.0f, 5.0f, 10.0f, 0.0f };
	float touchStartX = 0, touchStartY = 0;

	PerspectiveCamera cam;
	DecalBatch batch;
	SpriteBatch spritebatch;
	PlasmaBackground background;


	ArrayList<MenuButton> menu = new ArrayList<MenuButton>();

	int cardpicked = -1;
	
	/**
	 * Button count per row. Each entry equals the length of the matching row of mol, and all three
	 * tables have 22 rows indexed by menunummer.
	 */
	int[] menus={
			5,
			2,
			3,
			2,
			5,
			2,
			4,
			4,
			4,
			3,
			2,
			2,
			2,
			2,
			3,
			3,
			2,
			2,
			2,
			4,
			2,
			2
	};
	/**
	 * Page numbers in row order; the constructor searches here for the game's current page.
	 */
	int[] pagenum={
			1,
			4,
			9,
			10,
			11,
			14,
			15,
			19,
			20,
			22,
			24,
			29,
			30,
			31,
			32,
			33,
			35,
			36,
			37,
			40,
			47,
			50
	};
	/**
	 * Molecules per row in the same top-to-bottom order as the strips of that page's image, so
	 * button i maps to entry i.
	 */
	Molecule mol[][]={
			{
				Molecule.methan,
				Molecule.ethan,
				Molecule.propan,
				Molecule.butan,
				Molecule.pentan
			},
			{
				Molecule.ethan,
				Molecule.ethanekliptisch
			},
			{
				Molecule.isobutan,
				Molecule.isopentan,
				Molecule.neopentan
			},
			{
				Molecule.neopentan,
				Molecule.pentan
			},
			{
				Molecule.dimethylbutan22,
				Molecule.dimethylbutan23,
				Molecule.methylpentan2,
				Molecule.methylpentan3,
				Molecule.hexan
			},
			{
				Molecule.trichlorfluormethan,
				Molecule.halotan
			},
			{
				Molecule.chlormethan,
				Molecule.dichlormethan,
				Molecule.trichlormethan,
				Molecule.tetrachlormethan
			},
			{
				Molecule.cyclopropan,
				Molecule.cyclobutan,
				Molecule.cyclopentan,
				Molecule.sessel
			},
			{
				Molecule.cyclopropan,
				Molecule.cyclobutan,
				Molecule.cyclopentan,
				Molecule.sessel
			},
			{
				Molecule.wanne,
				Molecule.twist,
				Molecule.sessel
			},
			{
				Molecule.cisdichlorcyclopropan,
				Molecule.transdichlorcyclopropan
			},
			{
				Molecule.nbuten,
				Molecule.isobuten
			},
			{
				Molecule.transbuten,
				Molecule.cisbuten
			},
			{
				Molecule.buten1,
				Molecule.transbuten
			},
			{
				Molecule.hexen1,
				Molecule.hexen2,
				Molecule.hexen3
			},
			{
				Molecule.cyclopropen,
				Molecule.cyclobuten,
				Molecule.cyclopenten,
			},
			{
				Molecule.cyclohexen,
				Molecule.cyclohepten
			},
			{
				Molecule.transcycloocten,
				Molecule.ciscycloocten
			},
			{
				Molecule.vinylchlorid,
				Molecule.tetrafluorethen
			},
			{
				Molecule.dibromcyclopentan12,
				Molecule.cyclopenten,
				Molecule.brombutan1,
				Molecule.buten1
			},
			{
				Molecule.ethin,
				Molecule.propin
			},
			{
				Molecule.butin1,
				Molecule.butin2
			}
	};	



	int cardsize = 16;
	float time = 0;
	/**
	 * The fly-in starts above and beside the origin and ends on the +z axis at the viewing
	 * distance of the list.
	 */
	Vector3 camstartpos = new Vector3(40, 90, 0);
	Vector3 camendpos = new Vector3(0, 0, 40);
	int page=0;
	int menunummer=0;
	/**
	 * Guards doneLoading so the texture is sliced and the buttons are built only once.
	 */
	boolean menugeladen = false;
	boolean intro = true;

	boolean DRAGGED = false;
	Quaternion nullquaternion = new Quaternion(1, 0, 0, 0);

	boolean back = false;
	boolean isdone = false;
	int molnummer=0;

	

	public MolListe(MyGdxGame myGdxGame) 
	{

		this.myGdxGame = myGdxGame;
		page=myGdxGame.getPage();
		
		// A page missing from pagenum leaves menunummer at 0; with several matches the last one
		// would win.
		for(int i=0;i<pagenum.length;i++)
		{
			if(pagenum[i]==page)
			{
				menunummer=i;
			}
		}
		menuitemRegion=new TextureRegion[menus[menunummer]];
		
		cam = new PerspectiveCamera(45, 80, 48);
		cam.position.set(camstartpos);
		cam.lookAt(0, 0, 0);
		
		background = new PlasmaBackground();
		background.initwithCam(cam);
		background.setScale(3);
		background.setRotatewithcamera(true);
		spritebatch = new SpriteBatch();
		batch = new DecalBatch(new CameraGroupStrategy(cam));

		Gdx.input.setInputProcessor(this);

		loadMenu();

	}

	// loading the picture
	private void loadMenu() {

		loading = true;

		assets = myGdxGame.assetmanager;
		// Only queues the load. The texture becomes available when draw's call to assets.update()
		// returns true, and loading stays true until then.
		assets.load("molliste/m"+page+".png", Texture.class);
	}

	// getting the picture
	private void doneLoading() {

		if (!menugeladen) 
		{

			menugeladen = true;

			menuTexture = assets.get("molliste/m"+page+".png", Texture.class);

			for(int i=0;i<menus[menunummer];i++)
			{
				// Each item is a 640x128 strip stacked down the image, with item i starting at
				// y=i*128, so a row of 5 items needs an image at least 640 pixels tall.
				menuitemRegion[i] = new TextureRegion(menuTexture, 0, i*128, 640, 128);
			}

			createMenu();

			loading = false;



		}

	}

	// making the menu
	private void createMenu() 
	{
		Vector3 pos = new Vector3(Vector3.Zero);
		for(int i=0;i<menus[menunummer];i++)
		{
			// Buttons sit 8 units apart from y=8 downward (8, 0, -8, ...) at z=10, each a
			// fifteenth of its strip in size: 640x128 becomes 42x8 units.
			pos.set(4, 8+i*-8, 10);
			menu.add(new MenuButton( menuitemRegion[i].getRegionWidth()/15,  menuitemRegion[i].getRegionHeight()/15, menuitemRegion[i], true, cam, pos, i, false));
			// Links this screen so the button can set isdone when its fly-out ends.
			menu.get(i).addlist(this);
		}
		
	}

	

	public void draw(float delta) 
	{


		if(loading)
		{
			if(assets.update())
			{
				// done loading, use asset
				doneLoading();
			}
			}

		// The fly-in waits for the image. Each frame turns the camera 2 degrees about Y and lowers
		// it by 2. The end test needs z above 39.99 on a radius of 40, which holds only near a
		// quarter turn, reached after 45 frames when y has dropped from 90 to 0; camendpos then
		// removes rounding.
		if(intro&&!loading)
		{
			cam.position.rotate(Vector3.Y, -2);
			cam.position.y+=-2;
			cam.lookAt(0,0,0);
			// Resetting up after lookAt keeps the view upright while the camera circles.
			cam.up.set(Vector3.Y);
			if(cam.position.z>39.99f)
			{
				cam.position.set(camendpos);
				intro=false;
			}
		}
		else
		{
			cam.lookAt(0,cam.position.y,0);
		}

		time += Gdx.graphics.getDeltaTime();

		GL10 gl = Gdx.graphics.getGL10();
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);

		cam.normalizeUp();
		cam.update();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glLoadMatrixf(cam.projection.val, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(cam.view.val, 0);

		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0);
		
		if (!intro && !loading) 
		{
			background.render(cam, gl);
		}

		gl.glPushMatrix();

		if (!loading) 
		{
			for (MenuButton menuitem: menu) 
			{
				menuitem.render(batch,cam);
			}
			batch.flush();
		}

		gl.glPopMatrix();

		gl.glDisable(GL10.GL_BLEND);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		
		spritebatch.begin();
		
		// The scroll bar appears only for more than 3 items, the same test that touchDragged uses
		// to allow scrolling.
		if(menus[menunummer]>3)
		{spritebatch.draw(Assets.scrollRegion, Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() * 32/ 480), 0.0f, Gdx.graphics.getHeight() * 32/ 480, Gdx.graphics.getHeight());}
		
		spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() * 64/ 480), Gdx.graphics.getWidth() * 64/ 800,  Gdx.graphics.getHeight()  * 64 / 480);
		
		
		
		spritebatch.end();
		
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		touchStartY = y;
		DRAGGED = false;
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		if ((touchStartY - y) * (touchStartY - y) > (3 * 3)) {
			DRAGGED = true;
		}

		// The scroll range depends on the item count: 5 items allow cam.y from 0 down to -15. The
		// upper bound and the intro flag also block scrolling during the fly-in.
		if (cam.position.y < 1 && cam.position.y > -menus[menunummer]*3 - 1 && !intro) 
		{
			if (DRAGGED&&menus[menunummer]>3) 
			{
				cam.position.y -= (touchStartY - y) / 10;

				if (cam.position.y > 0) 
				{
					cam.position.y = 0;
				}

				if (cam.position.y < -menus[menunummer]*3) 
				{
					cam.position.y = -menus[menunummer]*3;
				}
			}
		}
		touchStartY = y;
		return false;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) 
	{
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// clear() unloads every asset held by the shared AssetManager, not only this page's image.
		assets.clear();
		menuTexture.dispose();
		
		batch.dispose();
		spritebatch.dispose();
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public boolean isDone() {

		
		// Only a finished screen changes the level. back goes to CONTENT; otherwise the picked
		// molecule is handed to the game.
		if (isdone) 
		{
			if (back) 
			{
				myGdxGame.setLevel(MyGdxGame.CONTENT);
			}
			else 
			{myGdxGame.setLevel(MyGdxGame.MOLECULE);
			myGdxGame.setMol(getMol());
			}
		}
		
		return isdone;
	}

	private Molecule getMol() 
	{
		// molnummer holds a one-based button ID, so the third button (ID 3) selects
		// mol[menunummer][2].
		return mol[menunummer][molnummer-1];
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		if (!DRAGGED) 
		{
			Ray ray = cam.getPickRay(x, y);

			
			
			for (MenuButton menuitem : menu) 
			{
				// Every button is tested; with overlapping hits, the last in list order sets
				// molnummer.
				if (menuitem.isButtontouched(ray)) 
				{
					menuitem.istouched();
					molnummer = menuitem.ID;
				}
				
				
				
			}
		}

		DRAGGED = false;

		// The back corner, 70x70 on an 800x480 screen and scaled to other sizes, is ignored while
		// the image loads but is checked even after a drag.
		if (x < Gdx.graphics.getWidth()*70/800 && y < Gdx.graphics.getHeight()*70/480 && !loading) 
		{
			back = true;
			isdone = true;
		}

		return false;
	}

	public boolean needsGL20() {
		return false;
	}
}
