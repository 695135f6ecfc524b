/*
 * Runs the app as a libGDX Game whose current screen is chosen by an integer level. render passes
 * each frame's delta time to the current GameScreen. When that screen reports done, levels below
 * VIDEO save their state through Preferences and get a new screen from getcurrentScreen, VIDEO
 * hands off to the platform handler, and MOLECULE opens the molecule viewer. The constructor
 * restores level, page and qpage, and create adjusts them before building the first screen.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

public class MyGdxGame extends Game {

	public AssetManager assetmanager;
	
	/**
	 * Order matters: render treats every value below VIDEO as a screen level rebuilt by
	 * getcurrentScreen, while VIDEO, MOLECULE and STOPVIDEO take the other branch.
	 */
	static final int TOPMENU=1;
	static final int MAINMENU=2;
	static final int KURSMENU=3;
	static final int CONTENT=4;
	static final int QUIZ=5;	
	static final int INFO=6;
	static final int MOLECULELIST=7;
	static final int VIDEO=8;
	static final int MOLECULE=9;
	static final int STOPVIDEO=10;
	
	private IActivityRequestHandler myRequestHandler;
	private int level;
	private int video=0;
	public boolean info=true;
	private Preferences settings;
	private int page;
	private int qpage;
	public PlasmaBackground Pbackground;
	private boolean direct=false;
	private int kursmenu=0;
	private Molecule mol=Molecule.methan;
	
	public MyGdxGame(IActivityRequestHandler handler, Preferences set) {
		
		settings=set;
		myRequestHandler = handler;
		level=settings.getSharedPreferences(Preferences.pref.level);
		page=settings.getSharedPreferences(Preferences.pref.page);
		qpage=settings.getSharedPreferences(Preferences.pref.qpage);
	}
	public void setLevel(int level) {
		this.level=level;
	}
	public int getLevel() {
		return level;
	}
	public void setVideo(int video) {
		this.video=video;
	}
	public void setPage (int page) {
		this.page=page;
	}
	public int getPage () {
		return page;
	}
	public void setQPage(int qpage) {
		this.qpage=qpage;
	}


	@Override
	public void render() {

		
		// A stored page of 0 is read as page 1 before any screen uses it.
		if(page==0) page=1;
		
		GameScreen currentScreen = getScreen();
		currentScreen.render(Gdx.graphics.getDeltaTime());
		

		if(currentScreen.isDone()&&level<VIDEO){
			currentScreen.dispose();
			settings.setSharedPreferences(level, page, qpage);
			this.getcurrentScreen();
			
		}else if(currentScreen.isDone()){
			if(level==VIDEO){
				// Switching to STOPVIDEO before the request means later frames, while the finished
				// screen is still current, fall through both checks and do not request the video
				// again.
				level=STOPVIDEO;
			myRequestHandler.showVideo(video);
			}
			if(level==MOLECULE){
				currentScreen.dispose();
				setScreen(new MolecuelViewer(this));
				
						
			}
		}
		
	}
	private void getcurrentScreen(){
		if(level==TOPMENU)setScreen(new TopMenu(this));
		if(level==MAINMENU)setScreen(new MainMenu(this));
		if(level==KURSMENU)setScreen(new KursMenu(this));
		if(level==CONTENT)	{
			setScreen(new Content(this, page));
		}
		if(level==INFO)setScreen(new Info(this));
		if(level==MOLECULELIST)setScreen(new MolListe(this));
		if (level==QUIZ){
			
			// Every fifth quiz page is a molecule quiz, and the other pages alternate by parity:
			// qpage 10 gives MolQuiz, 4 gives Quiz2D and 7 gives Quiz3.
			if (qpage%5==0){
				setScreen(new MolQuiz(this,qpage));
				}
			else{
				if (qpage%2==0 ){
					setScreen(new Quiz2D(this,qpage));
				}else{
					setScreen(new Quiz3(this,qpage));
				}

		}
		
	}
	}

	@Override
	public void create() {
		Pbackground = new PlasmaBackground();
		assetmanager=new AssetManager();
		Assets.load();
	
		// A saved quiz on a multiple-of-5 page restarts at TOPMENU, and a saved KURSMENU restarts
		// at MAINMENU.
		if(level==QUIZ&&qpage%5==0)level=TOPMENU;
		if(level==KURSMENU)level=MAINMENU; 
		getcurrentScreen();

	}
	public void setsharedPrefs(){
		settings.setSharedPreferences(level,page,qpage);
	}

	@Override
	public GameScreen getScreen () {
		return (GameScreen)super.getScreen();

	}

	public int getKursmenu() {
		return kursmenu;
	}

	public void setKursmenu(int kursmenu) {
		this.kursmenu = kursmenu;
	}
	
	public Molecule getMol() {
		return mol;
	}
	public void setMol(Molecule mol) {
		this.mol = mol;
	}
	public boolean isDirect() {
		return direct;
	}
	public void setDirect(boolean direct) {
		this.direct = direct;
	}

}
