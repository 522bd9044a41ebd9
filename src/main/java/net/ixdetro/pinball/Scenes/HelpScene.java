/*
 * Builds a paged help or tutorial screen in which every page (a SectionRectangle) sits stacked
 * inside one container, and only the current page is on top with its white cover made transparent.
 * Arrow taps and horizontal swipes on the container both lead to nextSection or previousSection.
 * Those methods move currentSection, animate the Pagination dots and update the arrows, then pass
 * the outgoing and incoming pages to switchSection. switchSection fades one page out and the other
 * in while runningAnimation blocks further page changes. Pages lay themselves out from the
 * container's size, so the container must exist before any page is built.
 */
package net.ixdetro.pinball.Scenes;

import java.util.ArrayList;

import net.ixdetro.pinball.ClippingEntity;
import net.ixdetro.pinball.Managers.ResourceManager;
import net.ixdetro.pinball.Managers.SceneManager;
import net.ixdetro.pinball.Managers.SharedPreferencesManager;
import net.ixdetro.pinball.Managers.SoundsManager;
import net.ixdetro.pinball.Score;
import net.ixdetro.pinball.UI.ButtonLabelIcon;
import net.ixdetro.pinball.UI.IconButton;
import net.ixdetro.pinball.UI.LabelRectangle;
import net.ixdetro.pinball.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class HelpScene extends SubMenuScene implements IOnAreaTouchListener{
	
	/**
	 * Set while dragging on the container: 1 when the finger has moved left of where it went down
	 * (go to the next page), 0 when it has moved right (go to the previous page).
	 */
	private int direction;
	/**
	 * Becomes true once a drag has moved more than 100 px horizontally from its start. It is reset
	 * on every press and stays true even if the finger later moves back.
	 */
	private boolean enoughSlide;
	/**
	 * Local X inside the container where the current press began.
	 */
	private float pX;
	/**
	 * Alpha given to both arrow buttons each time they are shown: 0 in the header constructor and
	 * 0.6 in the no-argument one.
	 */
	private final float alphaIcon;

	/**
	 * Negative leading pulls the wrapped lines of text boxes 8 px closer together.
	 */
	private float leadingText;
	private float normalTextScale;
	/**
	 * Picks the body text scale from the activity's screenRatio. A ratio below 1.60 gives 0.5,
	 * otherwise 0.7, so a ratio of 1.5 gives 0.5. Both constructors call this before building
	 * pages, because the page layouts read normalTextScale.
	 */
	private void setTextSizes(){
		leadingText = -8;

		if(ResourceManager.getActivity().screenRatio < 1.60f){
			normalTextScale = 0.5f;
		}
		else{
			normalTextScale = 0.7f;
		}
	}
	
	/**
	 * Current section
	 */
	private int currentSection = 0;
	
	/**
	 * True from the start of a page change until the incoming page has finished fading in.
	 * nextSection and previousSection ignore calls while it is set, so taps and swipes made during
	 * a transition are dropped.
	 */
	private boolean runningAnimation = false;
	
	/**
	 * Area under the header, inset 40 px from the left, right and top, with a height of 80% of the
	 * space below the header. Every page is sized to it, and swipes are detected on it.
	 */
	private final Rectangle container;
	
	/**
	 * Pages in display order. An index here matches currentSection and the Pagination dot at the
	 * same position.
	 */
	private final ArrayList<SectionRectangle> sections;
	
	final IconButton previousArrow;
	final IconButton nextArrow;
	
	/**
	 * Row of dots, one per page. It is created only after sections is filled, because its width
	 * and dot count come from sections.size().
	 */
	private final Pagination pagination;
	
	
	/**
	 * Builds a four-page tutorial when header equals "TUTORIAL" (case-sensitive); any other header
	 * gives the help set: plunger, flippers, score table and image pages.
	 */
	public HelpScene(String header){
		super(header);

		alphaIcon = 0.0f;
		setTextSizes();
		container = new Rectangle(
				40,
				headerHeight + 40,
				ResourceManager.getCamera().getWidth()-80,
				(ResourceManager.getCamera().getHeight()-headerHeight)*0.8f,
				ResourceManager.getVBO());
		this.attachChild(container);
		
		sections = new ArrayList<SectionRectangle>();

		if(header.equals("TUTORIAL")){
			sections.add(new WelcomeSection());
			sections.add(new PlungerSection("CONTROLS : PLUNGER"));
			sections.add(new FlippersSection("CONTROLS : FLIPPERS"));
			sections.add(new LastSection());
		}
		else{
			sections.add(new PlungerSection("CONTROLS : PLUNGER"));
			sections.add(new FlippersSection("CONTROLS : FLIPPERS"));
			sections.add(new ScoresTableSection("SCORING SYSTEM"));
			sections.add(new ImgHelpSection("PLAYFIELD",
					"It consist of classic pinball elements such as plunger, flippers, bumpers and targets.",ResourceManager.mHelpPlayfieldTr ));
			sections.add(new ImgHelpSection("BUMPERS",
					"Bumpers are three round knobs that, when hit, will actively push the ball away. They can be active and inactive which affect the points earned." , ResourceManager.mHelpBumpersTr));
			sections.add(new ImgHelpSection("SLINGSHOTS", 
					"Two slingshots act like bumpers and actively push the ball away but in a horizontal way." ,  ResourceManager.mHelpSlingshotsTr));
			sections.add(new ImgHelpSection("TARGETS",
					"There are five targets on the playfield. When you hit all of them they reset and advances one of the CHOCOLATE letters." , ResourceManager.mHelpTargetsTr ));
			sections.add(new ImgHelpSection("SELECTOR SWITCHES",
					"The selector switches are located below the entrance of the right hole. The active item is switched by hitting the two slingshots.", ResourceManager.mHelpSelectorSwitches));
			sections.add(new ImgHelpSection("RIGHT MAGNET HOLE",
					"The magnet hole stops the ball for a moment. The right hole is used to collect the active item at the selector switches.", ResourceManager.mHelpRightMagnetHole ));
			sections.add(new ImgHelpSection("TOP MAGNET HOLE",
					"The top hole when active gets a special 10x multiplier for 30 seconds.",ResourceManager.mHelpTopMagnetHole));
			sections.add(new ImgHelpSection("GATES",
					"The two gates allow the ball to travel only in one direction. The flap opens when a ball travel trough them.", ResourceManager.mHelpGates ));
			sections.add(new ImgHelpSection("STOPPERS",
					"When active they push the ball up. The left stopper collects the multiball bonus, the right stopper collects an extra ball." ,  ResourceManager.mHelpStoppers));
			sections.add(new ImgHelpSection("POWER METER",
					"It is a sensor which measures the ball speed. Faster the ball, more power and points are achieved on it.", ResourceManager.mHelpPowerMeter));
		}
		
		// Left arrow at x 0, halfway down the area below the header, sized headerHeight. Any
		// setAlpha request for full opacity ends at alpha 0; other values pass through.
		previousArrow = new IconButton(0,(ResourceManager.getCamera().getHeight()-headerHeight)/2,headerHeight,
				ResourceManager.mLeftArrowIconTr,Color.WHITE) {
			@Override
			public void actionClick() {
				previousSection();
			}
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				if(pAlpha == 1){
					//full opacity is turned back into transparency
					super.setAlpha(0);
				}
			}
		};
		// The next arrow reuses the left-arrow texture and is rotated 180 degrees further down so
		// it points right.
		nextArrow = new IconButton(ResourceManager.getCamera().getWidth()-headerHeight,(ResourceManager.getCamera().getHeight()-headerHeight)/2,headerHeight,
				ResourceManager.mLeftArrowIconTr,Color.WHITE) {
			@Override
			public void actionClick() {
				nextSection();
			}
			@Override
			public void setAlpha(float pAlpha) {
				super.setAlpha(pAlpha);
				if(pAlpha == 1){
					//full opacity is turned back into transparency
					super.setAlpha(0);
				}
			}
		};
		// Both arrows start at alphaIcon. The previous arrow starts hidden because page 0 is shown
		// first.
		nextArrow.setAlpha(alphaIcon);
		previousArrow.setAlpha(alphaIcon);
		previousArrow.getIcon().setColor(ResourceManager.blueColor);
		nextArrow.getIcon().setColor(ResourceManager.blueColor);
		nextArrow.setRotation(180);
		previousArrow.setVisible(false);
		this.attachChild(previousArrow);
		this.attachChild(nextArrow);
		
		// The arrows are registered so their own touch handling runs. This scene's onAreaTouched
		// reacts only when the touched area is the container.
		registerTouchArea(nextArrow);
		registerTouchArea(previousArrow);
		
		
		registerTouchArea(container);
		setOnAreaTouchListener(this);
		
		pagination = new Pagination(currentSection);
		// Centred horizontally at 88% of camera height (the no-argument constructor uses 85%).
		pagination.setPosition(ResourceManager.getCamera().getWidth()/2 - pagination.getWidthScaled()/2,ResourceManager.getCamera().getHeight()*0.88f);
		this.attachChild(pagination);
		// Only the page at currentSection (0 here) gets z-index 100 and setAlpha(1), which clears
		// its white cover. Every other page keeps the cover at alpha 1 and the default z-index.
		// sortChildren then applies the z order.
		int i = 0;
		//add all sections and set them to their default state, first active , others hidden
		for(SectionRectangle secRect: sections){
			if(i == currentSection){
				secRect.setZIndex(100);
				secRect.setAlpha(1);
			}
			container.attachChild(secRect);
			i++;
		}
		container.sortChildren();

	}
	/**
	 * Always builds the seven-page tutorial, which uses text pages for the pinball elements. Its
	 * arrows have no setAlpha override, so they show at 0.6 alpha.
	 */
	public HelpScene(){
		super("TUTORIAL");

		alphaIcon = 0.6f;
		setTextSizes();
		container = new Rectangle(
				40,
				headerHeight + 40,
				ResourceManager.getCamera().getWidth()-80,
				(ResourceManager.getCamera().getHeight()-headerHeight)*0.8f,
				ResourceManager.getVBO());
		this.attachChild(container);

		sections = new ArrayList<SectionRectangle>();
		sections.add(new WelcomeSection());
		sections.add(new PlungerSection("CONTROLS : PLUNGER"));
		sections.add(new FlippersSection("CONTROLS : FLIPPERS"));
		sections.add(new ScoresTableSection("SCORING SYSTEM"));
		sections.add(new ElementsSection("PINBALL ELEMENTS"));
		sections.add(new ElementsSection2("PINBALL ELEMENTS"));
		sections.add(new LastSection());

		previousArrow = new IconButton(0,(ResourceManager.getCamera().getHeight()-headerHeight)/2,headerHeight,
				ResourceManager.mLeftArrowIconTr,Color.WHITE) {
			@Override
			public void actionClick() {
				previousSection();
			}
		};
		nextArrow = new IconButton(ResourceManager.getCamera().getWidth()-headerHeight,(ResourceManager.getCamera().getHeight()-headerHeight)/2,headerHeight,
				ResourceManager.mLeftArrowIconTr,Color.WHITE) {
			@Override
			public void actionClick() {
				nextSection();
			}
		};
		nextArrow.setAlpha(alphaIcon);
		previousArrow.setAlpha(alphaIcon);
		previousArrow.getIcon().setColor(ResourceManager.blueColor);
		nextArrow.getIcon().setColor(ResourceManager.blueColor);
		nextArrow.setRotation(180);
		previousArrow.setVisible(false);
		this.attachChild(previousArrow);
		this.attachChild(nextArrow);

		registerTouchArea(nextArrow);
		registerTouchArea(previousArrow);

		registerTouchArea(container);
		setOnAreaTouchListener(this);

		pagination = new Pagination(currentSection);
		// The seven-page row of dots sits slightly higher, at 85% of the camera height.
		pagination.setPosition(ResourceManager.getCamera().getWidth()/2 - pagination.getWidthScaled()/2,ResourceManager.getCamera().getHeight()*0.85f);
		this.attachChild(pagination);
		int i = 0;
		//add all sections and set them to their default state, first active , others hidden
		for(SectionRectangle secRect: sections){
			if(i == currentSection){
				secRect.setZIndex(100);
				secRect.setAlpha(1);
			}
			container.attachChild(secRect);
			i++;
		}
		container.sortChildren();

	}


	/**
	 * Detects a swipe from primary-pointer events on the container. Example: down at x 500 and a
	 * move to 350 gives a difference of 150, which passes the 100 px threshold with pX greater, so
	 * direction becomes 1 and the release calls nextSection. A drag of 100 px or less does nothing
	 * on release.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Pointer 0 is the only one handled, so a second finger cannot start or finish a swipe.
		if(pTouchArea.equals(container) && pSceneTouchEvent.getPointerID() == 0){
			if(pSceneTouchEvent.isActionDown()){
				pX = pTouchAreaLocalX;
				enoughSlide = false;
			}
			else if(pSceneTouchEvent.isActionMove()){
				if(Math.abs(pX - pTouchAreaLocalX) > 100){
					enoughSlide = true;
					if(pX>pTouchAreaLocalX){
						direction = 1;
					}
					else{
						direction = 0;
					}

				}
			}
			else if(pSceneTouchEvent.isActionUp() && pSceneTouchEvent.getPointerID()==0){
				if(enoughSlide){
					if(direction == 0){
						previousSection();
					}
					else{
						nextSection();
					}
					// The slide sound plays whenever the threshold was passed, even when the page
					// change is refused at either end or during an animation.
					SoundsManager.slide();
				}
			}
		}
		// Always returns false, so this listener never reports the touch as consumed.
		return false;
	}
	
	/**
	 * Calling AlphaModifier on a page animates its white cover through SectionRectangle.setAlpha,
	 * not the page itself. Going 1 to 0 over 0.1 s fades the old page to white. After that,
	 * z-order swaps and colours change, and then a 0.2 s delay and a 0.1 s fade bring in the new
	 * page, roughly 0.4 s in all.
	 */
	private void switchSection(final SectionRectangle current,final SectionRectangle next){
		current.registerEntityModifier(new AlphaModifier(0.1f,1,0){
					@Override
					protected void onModifierFinished(IEntity pItem) {
						current.setZIndex(-100);
						next.setZIndex(100);
						container.sortChildren();
						//change the header when img element
						if(next.getClass().equals(ImgHelpSection.class)){
							pagination.changeColor(Color.WHITE);
							setHeaderColor(Color.WHITE,ResourceManager.brownColor);
							setHeaderText("HELP : ELEMENTS");
							nextArrow.getIcon().setColor(Color.WHITE);
							previousArrow.getIcon().setColor(Color.WHITE);
						}
						else{
							pagination.changeColor(ResourceManager.brownColor);
							setHeaderColor(ResourceManager.brownColor,Color.WHITE);
							// Non-image pages restore the brown header and blue arrows. The title
							// goes back to "HELP" unless the scene is the tutorial, whose title is
							// left untouched.
							if(!header.equals("TUTORIAL")){
								setHeaderText("HELP");
							}
							nextArrow.getIcon().setColor(ResourceManager.blueColor);
							previousArrow.getIcon().setColor(ResourceManager.blueColor);
						}
						// The caller has already advanced currentSection, so this fires when the
						// last tutorial page is entered and records that the tutorial was seen.
						if(header.equals("TUTORIAL") && currentSection == sections.size()-1){//last section
							SharedPreferencesManager.setUserHasSeenTutorial();
						}
						
						
						next.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f),
								new AlphaModifier(0.1f,0,1)){
									@Override
									protected void onModifierFinished(IEntity pItem) {
										// Clearing the lock only after the fade-in keeps a new
										// page change from starting over a running one.
										runningAnimation = false;
									};
								});
					};
				});
	}
	/**
	 * Does nothing on the last page or during an animation. The dot animation and both page
	 * references use the old index before the increment, which then decides which arrows are
	 * visible.
	 */
	private void nextSection(){
		if(currentSection < sections.size()-1 && !runningAnimation){
			runningAnimation = true;
			pagination.setSectionActive(currentSection, currentSection+1);
			final SectionRectangle current = sections.get(currentSection);
			final SectionRectangle next = sections.get(currentSection+1);
			currentSection++;
			switchSection(current, next);

			if(currentSection == sections.size()-1){
				//last section
				nextArrow.setVisible(false);
			}
			else{
				nextArrow.setVisible(true);
				// Visibility and alpha are set again on every change because the arrows are hidden
				// at the ends of the list.
				nextArrow.setAlpha(alphaIcon);

			}
			previousArrow.setVisible(true);
			previousArrow.setAlpha(alphaIcon);
		}
	}

	/**
	 * Mirror of nextSection: does nothing on page 0 or during an animation. It hides the previous
	 * arrow on reaching page 0 and always shows the next arrow.
	 */
	private void previousSection(){
		if(currentSection > 0 && !runningAnimation){
			runningAnimation = true;
			pagination.setSectionActive(currentSection, currentSection-1);

			final SectionRectangle current = sections.get(currentSection);
			final SectionRectangle next = sections.get(currentSection-1);
			
			currentSection--;
			switchSection(current,next);
			if(currentSection == 0){
				//first section
				previousArrow.setVisible(false);
			}
			else{
				previousArrow.setVisible(true);
				previousArrow.setAlpha(alphaIcon);

				
			}
			nextArrow.setVisible(true);
			nextArrow.setAlpha(alphaIcon);

		}
	}

	@Override
	protected void onBackClicked() {
		// Back always returns to the menu scene, whichever page is shown.
		SceneManager.getInstance().showMenuScene();
	}


	/**
	 * Base page sized to the container. It holds a centred header text and a white cover
	 * rectangle, dim. Subclasses that attach dim do so after their content so that it draws on
	 * top.
	 */
	class SectionRectangle extends Rectangle{
		protected final Text headerText;
		protected final Rectangle dim;

		public SectionRectangle(String header){
			super(0, 0,
					container.getWidth(),
					container.getHeight(),
					ResourceManager.getVBO());

			headerText =  new Text (0,0,ResourceManager.swiss721_bold , header,ResourceManager.getVBO());
			headerText.setColor(ResourceManager.blueColor);
			headerText.setScaleCenter(0, 0);
			headerText.setScale(0.5f);
			// Centres the header from its scaled width; for example a 400 px page and a 100 px
			// scaled header give x 150.
			headerText.setX(getWidthScaled()/2 - headerText.getWidthScaled()/2);
			attachChild(headerText);
			
			// The -40 offset and +80 width cancel the container's 40 px inset, so the cover
			// reaches both screen edges. It is as tall as the camera.
			dim = new Rectangle(-40, -40,
					this.getWidth() + 80,
					ResourceManager.getCamera().getHeight(),
					ResourceManager.getVBO());
			dim.setColor(Color.WHITE);
			dim.setAlpha(1);
		}

		/**
		 * Leaves the page's own alpha alone and sets the cover to the inverse. Alpha 1 shows the
		 * page, alpha 0 hides it behind white, and 0.3 gives a cover alpha of 0.7.
		 */
		@Override
		public void setAlpha(float pAlpha) {
			dim.setAlpha(1- pAlpha);
		}

		/**
		 * Fits the sprite into 85% of the page while keeping its aspect ratio by comparing
		 * height-to-width ratios. Example: a 512x920 sprite (ratio 1.80) on a 400x600 page (ratio
		 * 1.5) is taller, so scale = 600/920*0.85 ≈ 0.554. That gives about 284x510, placed at
		 * about (58, 45).
		 */
		protected void addToCenter(Sprite s){
			s.setScaleCenter(0, 0);
			if(s.getHeight()/s.getWidth()>getHeightScaled()/getWidthScaled()){
				//image too tall, scale to height
				s.setScale((getHeightScaled()/s.getHeight())*0.85f);//scale into 85% of parent
			}
			else{
				//image too wide, scale to width
				s.setScale((getWidth()/s.getWidth())*0.85f);//scale into 85% of parent
			}
			s.setPosition(this.getWidthScaled()/2 - s.getWidthScaled()/2,this.getHeightScaled()/2 - s.getHeightScaled()/2);
			this.attachChild(s);
		}

		/**
		 * Same fit-and-centre rule for rectangles. A rectangle whose height is still 0 always
		 * takes the width branch, so callers set the final height first.
		 */
		protected void addToCenter(Rectangle s){
			s.setScaleCenter(0, 0);
			if(s.getHeight()/s.getWidth()>getHeightScaled()/getWidthScaled()){
				//image too tall, scale to height
				s.setScale((getHeightScaled()/s.getHeight())*0.85f);//scale into 85% of parent
			}
			else{
				//image too wide, scale to width
				s.setScale((getWidth()/s.getWidth())*0.85f);//scale into 85% of parent
			}
			s.setPosition(this.getWidthScaled()/2 - s.getWidthScaled()/2,this.getHeightScaled()/2 - s.getHeightScaled()/2);
			this.attachChild(s);
		}
		/**
		 * A top-left scale centre keeps getY plus getHeightScaled equal to the visible bottom
		 * edge, which the stacking code relies on.
		 */
		protected void scale(Text t,float sc) {
			t.setScaleCenter(0, 0);
			t.setScale(sc);

		}
	}
	
	/**
	 * Row width is (12+12)*n - 12. With 7 pages that is 156 px, and dot i sits at x 24*i. The
	 * selected dot starts at alpha 1 and the others at 0.5. The row's own rectangle is made
	 * transparent so only the dots show.
	 */
	class Pagination extends Rectangle{
		static final float circSize = 12.0f;
		static final float margin = 12.0f;

		private final ArrayList<Sprite> circles;

		public Pagination(int sel){
			super(0, 0,
					(margin+circSize)*sections.size() - margin,
					circSize,
					ResourceManager.getVBO());

			int numSections = sections.size();
			circles = new ArrayList<Sprite>();
			for(int i =0;i< numSections;i++){
				Sprite circ = new Sprite((margin+circSize)*circles.size(), 0,
						circSize,
						circSize,
						ResourceManager.mCircleShapeTr,
						ResourceManager.getVBO());
				circ.setColor(ResourceManager.brownColor);
				circ.setAlpha(0.5f);
				if(i==sel){
					circ.setAlpha(1);
				}
				this.attachChild(circ);
				circles.add(circ);
			}
			this.setAlpha(0);
		}

		/**
		 * Fade the current circle out and the next circle in
		 */
		public void setSectionActive(int cur,int act){
			Sprite c = circles.get(cur);
			Sprite n = circles.get(act);

			c.registerEntityModifier(new AlphaModifier(0.3f, 1, 0.5f));
			n.registerEntityModifier(new AlphaModifier(0.3f, 0.5f, 1));

		}
		/**
		 * Recolours every dot and sets alphas from currentSection. It runs after currentSection
		 * has been updated, so the highlighted dot matches the incoming page.
		 */
		public void changeColor(Color c){
			int i =0;
			for(Sprite s: circles){
				s.setColor(c);
				if(currentSection == i){
					//this one active
					s.setAlpha(1);
				}
				else{
					s.setAlpha(0.5f);
				}
				i++;
			}
		}
	}

	/**
	 * Vertical flow layout: each add method places its element at nextElementY and moves that
	 * cursor below it. The constructor calls the overridable addContent before centring cont and
	 * attaching dim. It runs inside this constructor, so subclass field initialisers have not run
	 * yet. cont is already set, because TextSection's field initialisers run before its
	 * constructor body.
	 */
	class TextSection extends SectionRectangle{
		
		private int elemCount = 0;
		private float nextElementY = 0;
		
		/**
		 * Same size as the container, so addToCenter takes the width branch with a scale of
		 * exactly 0.85, which leaves a 7.5% margin on each side.
		 */
		private final Rectangle cont = new Rectangle(0, 0, container.getWidth(),
				container.getHeight(),  ResourceManager.getVBO());

		public TextSection(String header) {
			super(header);
			addContent();

			this.addToCenter(cont);
			this.attachChild(dim);
		}

		protected void addContent() {
		}
		
		/**
		 * Puts bold brown text at the cursor, then moves the cursor to its scaled bottom plus
		 * margin.
		 */
		protected void addMiniHeader(String text, float margin){
			Text miniHeader = new Text(0,0, ResourceManager.swiss721_bold, text,  ResourceManager.getVBO());
			miniHeader.setColor(ResourceManager.brownColor);
			
			
			scale(miniHeader, normalTextScale);
			miniHeader.setY(nextElementY);
			cont.attachChild(miniHeader);
			
			nextElementY = miniHeader.getY() + miniHeader.getHeightScaled() + margin;
		}
		protected void addTextBox(String text, float margin){
			// The wrap width is divided by the scale so the text, once scaled, is as wide as cont.
			// For example a 400 px cont at scale 0.5 wraps at 800 px, which shows as 400 px.
			Text textBox = new Text(0,0,  ResourceManager.swiss721_light, text, new TextOptions(AutoWrap.WORDS, cont.getWidthScaled() / normalTextScale), ResourceManager.getVBO());
			textBox.setLeading(leadingText);
			textBox.setColor(ResourceManager.brownColor);
			scale(textBox, normalTextScale);
			textBox.setY(nextElementY);
			cont.attachChild(textBox);
			
			elemCount++;
			elemCount++;
			
			nextElementY = textBox.getHeightScaled() + textBox.getY() + margin;
		}
		/**
		 * The right label is right-aligned at cont width minus its scaled width, and both labels
		 * share one Y. The cursor advances by the left label's height only.
		 */
		protected void addLine(String leftLabel, String rightLabel, float margin){
			Text leftText = new Text(0,0,  ResourceManager.swiss721_light, leftLabel,  ResourceManager.getVBO());
			Text rightText = new Text(0,0, ResourceManager.swiss721_light, rightLabel,  ResourceManager.getVBO());

			leftText.setColor(ResourceManager.brownColor);
			scale(leftText, normalTextScale);
			rightText.setColor(ResourceManager.brownColor);
			scale(rightText, normalTextScale);
			rightText.setX(cont.getWidth() - rightText.getWidthScaled());
			leftText.setY(nextElementY);
			rightText.setY(nextElementY);
			cont.attachChild(leftText);
			cont.attachChild(rightText);
			
			elemCount++;
			
			nextElementY = leftText.getY() + leftText.getHeightScaled() + margin;
		}
		/**
		 * Shows the score's name on the left and its value on the right, formatted by Utils with "
		 * points" appended.
		 */
		protected void addScoreLine(Score s,float margin){
			addLine(s.getName(),Utils.formatNumberWithoutZeros(s.getvalue())+" points",margin);
		}
	}
	
	/**
	 * Final tutorial page. A sign-in block is attached only when getGameHelper reports no
	 * signed-in user, and the ready-to-play block goes below it. The combined rectangle's height
	 * is set from the last block before centring.
	 */
	class LastSection extends SectionRectangle{

		final Rectangle googlePlusRect;
		final Rectangle readyToPlayRect;
		public LastSection() {
			super("");
			// The height starts at 0 and is fixed below, before addToCenter, because fitting
			// compares height-to-width ratios.
			final Rectangle lastRect = new Rectangle(0, 0, container.getWidth(), 0, ResourceManager.getVBO());

			googlePlusRect = createGooglePlusRect();
			readyToPlayRect = createReadyToPlayRect();


			if(!ResourceManager.getActivity().getGameHelper().isSignedIn()){
				lastRect.attachChild(googlePlusRect);
				// Moves the ready-to-play block below the sign-in block, 40 px under it.
				final float yPos = googlePlusRect.getHeightScaled() + 40;
				readyToPlayRect.setY(yPos);
			}
			
			lastRect.attachChild(readyToPlayRect);
			
			
			lastRect.setHeight(readyToPlayRect.getY() + readyToPlayRect.getHeightScaled());
			
			this.addToCenter(lastRect);
		}
		

		/**
		 * Stacks a heading, a wrapped paragraph and a 70 px full-width play button with 20 px
		 * gaps. The block's height ends at the bottom of the button.
		 */
		private Rectangle createReadyToPlayRect(){
			final Rectangle rect = new Rectangle(0, 0, container.getWidth(), 0, ResourceManager.getVBO());

			Text readyToPlay = new Text(0,0,ResourceManager.swiss721_light, "Ready to play?" ,ResourceManager.getVBO());
			readyToPlay.setColor(ResourceManager.blueColor);
			scale(readyToPlay, 1);


			Text textbox2 = new Text(0,0,ResourceManager.swiss721_light, "This is the end of tutorial. Learn more about the scoring system and pinball elements by clicking the HELP button on the game home screen.",
					new TextOptions(AutoWrap.WORDS,container.getWidth() / normalTextScale, HorizontalAlign.LEFT),ResourceManager.getVBO());
			scale(textbox2, normalTextScale);
			textbox2.setColor(ResourceManager.brownColor);
			textbox2.setY(readyToPlay.getY() + readyToPlay.getHeightScaled() + 20);
			
			ButtonLabelIcon playButton = new ButtonLabelIcon(0,textbox2.getY() + 20 + textbox2.getHeightScaled(), rect.getWidth(), 70, ResourceManager.blueColor,"PLAY GAME", ResourceManager.mPlayIconTr) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// All pages share one screen area, so this check makes the button react only
					// while the last page is the current one.
					if(currentSection != sections.size()-1){
						//Only true if this current section
						return false;
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				@Override
				public void actionClick() {
					//Start game
					SceneManager.getInstance().showGameScene();
				}
			};
			// This resolves to the scene's registerTouchArea, so the button gets touches even
			// while its page is hidden, and the check above filters them.
			registerTouchArea(playButton);
			
			rect.attachChild(readyToPlay);
			rect.attachChild(textbox2);
			rect.attachChild(playButton);
			
			
			rect.setHeight(playButton.getY() + playButton.getHeightScaled());
			return rect;
		}
		
		/**
		 * One-shot switch: cleared by the first sign-in tap and by hideSignIn. After that the
		 * sign-in button ignores touches on this page instance.
		 */
		private boolean canClickGplusButton = true;
		/**
		 * Builds the sign-in block the same way: a heading, a paragraph, then a 70 px button, with
		 * 20 px gaps.
		 */
		private Rectangle createGooglePlusRect(){
			final Rectangle rect = new Rectangle(0, 0, container.getWidth(), 0, ResourceManager.getVBO());

			Text googlePlusHeader = new Text(0,0, ResourceManager.swiss721_light, "Sign in with Google+" ,ResourceManager.getVBO());
			googlePlusHeader.setColor(ResourceManager.googlePlusColor);
			scale(googlePlusHeader, 1);

			String text = "Please sign in with Google+ to store your score online, access leaderboards and unlock achievements.";
			// The paragraph is chosen once, at build time, from the current sign-in state.
			if(ResourceManager.getActivity().getGameHelper().isSignedIn()){
				text = "You are signed in to Google+. Your score and achievements are stored online.";
			}

			Text textbox = new Text(0,0, ResourceManager.swiss721_light, text,new TextOptions(AutoWrap.WORDS,container.getWidth() / normalTextScale, HorizontalAlign.LEFT),ResourceManager.getVBO());
			scale(textbox, normalTextScale);
			textbox.setColor(ResourceManager.brownColor);
			textbox.setY(googlePlusHeader.getY() + googlePlusHeader.getHeightScaled() + 20);

			ButtonLabelIcon googlePlusSignIn = new ButtonLabelIcon(0,textbox.getY()+ 20 + textbox.getHeightScaled(), rect.getWidth(), 70, ResourceManager.googlePlusColor,"SIGN IN",ResourceManager.mGooglePlusMenuIconTr) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(currentSection != sections.size()-1 || !canClickGplusButton){
						//Only true if this current section
						return false;
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void actionClick() {
					if(canClickGplusButton){
						SceneManager.ISignIncallback sIncb = new SceneManager.ISignIncallback() {
							@Override
							public void onSignInFinished() {
								// Nothing to-do here
							}
						};
						// The flag is cleared before the sign-in request starts, and the empty
						// callback never sets it again.
						canClickGplusButton = false;
						SceneManager.getInstance().googlePlusSignIn(sIncb);
					}
				}
			};
			
			registerTouchArea(googlePlusSignIn);
			float lastY = googlePlusSignIn.getY() + googlePlusSignIn.getHeightScaled();
			

			rect.attachChild(googlePlusHeader);
			rect.attachChild(textbox);
			rect.attachChild(googlePlusSignIn);
			
			rect.setHeight(lastY);
			return rect;
			
			
		}
		/**
		 * If user is already logged in, the google plus sign in button is hidden
		 */
		public void hideSignIn(){
			googlePlusRect.setVisible(false);
			readyToPlayRect.setY(readyToPlayRect.getY() - readyToPlayRect.getHeightScaled()/2 - 20);
			canClickGplusButton = false;
		}
		
		
	}
	
	/**
	 * Stacks the welcome image, a blue "Welcome to" line, the brown game name and a wrapped
	 * paragraph. The rectangle's height ends at the paragraph's bottom before it is fitted and
	 * centred.
	 */
	class WelcomeSection extends SectionRectangle{

		public WelcomeSection() {
			super("");
			final Rectangle welcomeRect = new Rectangle(0, 0, container.getWidth(), 0, ResourceManager.getVBO());

			Sprite welcomeImage = new Sprite(0,0,ResourceManager.mWelcomeImageTr, ResourceManager.getVBO());
			Text welcome = new Text(0,welcomeImage.getY() + welcomeImage.getHeightScaled() + 20,ResourceManager.swiss721_light, "Welcome to" ,ResourceManager.getVBO());
			Text chocolatePinball = new Text(0,0, ResourceManager.swiss721_light, "Chocolate Pinball" ,ResourceManager.getVBO());
			welcome.setColor(ResourceManager.blueColor);
			chocolatePinball.setColor(ResourceManager.brownColor);
			scale(welcome, 1);
			scale(chocolatePinball, 1);


			Text textbox = new Text(0,0,ResourceManager.swiss721_light, "This is a short tutorial about the game. Slide or click the right arrow to continue.",new TextOptions(AutoWrap.WORDS,container.getWidth() / normalTextScale, HorizontalAlign.LEFT),ResourceManager.getVBO());
			scale(textbox, normalTextScale);
			textbox.setColor(ResourceManager.brownColor);

			// The name sits directly under the greeting with no gap; the paragraph follows 20 px
			// lower.
			chocolatePinball.setY(welcome.getY() + welcome.getHeightScaled());
			textbox.setY(chocolatePinball.getY() + chocolatePinball.getHeightScaled() + 20);

			welcomeRect.attachChild(welcomeImage);
			welcomeRect.attachChild(welcome);
			welcomeRect.attachChild(chocolatePinball);
			welcomeRect.attachChild(textbox);

			welcomeRect.setHeight(textbox.getY() + textbox.getHeightScaled());
			
			this.addToCenter(welcomeRect);
		}
		
	}
	
	
		/**
		 * Lays out rows by slot number rather than a cursor: y = 20*pos at text scale
		 * normalTextScale + 0.2. For example slot 9 is at y 180, and skipped slots such as 8 and
		 * 12 leave blank rows.
		 */
		class ScoresSection extends SectionRectangle{

			private final Rectangle cont = new Rectangle(0, 0, container.getWidth(),
					container.getHeight(),  ResourceManager.getVBO());
			
			public ScoresSection(String header) {
				super(header);

				addMiniHeader("GENERAL", 0);
				addScoreLine(Score.bumper_active, 1);
				addScoreLine(Score.bumper_inactive, 2);
				addScoreLine(Score.slingshot, 3);
				addScoreLine(Score.target_hit, 4);
				addScoreLine(Score.top_hole_active_hit, 5);
				addScoreLine(Score.top_hole_inactive_hit, 6);
				addScoreLine(Score.advance_letter, 7);
				addMiniHeader("SPECIAL", 9);
				addScoreLine(Score.all_letters_down,10);
				addLine("Power meter","10-10000 points", 11);
				addMiniHeader("MULTIPLIERS", 13);
				addTextBox("There are two multipliers: a bonus multiplier which starts at 1x ad max at 4x, and a 30 seconds 10x special multiplier",14);

				this.addToCenter(cont);
				this.attachChild(dim);
			}
			private void addMiniHeader(String text, int pos){
				Text miniHeader = new Text(0,0, ResourceManager.swiss721_bold, text,  ResourceManager.getVBO());
				miniHeader.setColor(ResourceManager.brownColor);
				
				scale(miniHeader, normalTextScale+0.2f);
				miniHeader.setPosition(0, 20*pos);
				cont.attachChild(miniHeader);
			}
			private void addTextBox(String text, int pos){
				// The wrap width is divided by the same enlarged scale so the scaled text is as
				// wide as cont.
				Text textBox = new Text(0,0,  ResourceManager.swiss721_light, text, new TextOptions(AutoWrap.WORDS, cont.getWidthScaled() / (normalTextScale + 0.2f)), ResourceManager.getVBO());
				textBox.setLeading(leadingText);
				textBox.setColor(ResourceManager.brownColor);
				scale(textBox, normalTextScale + 0.2f);
				textBox.setPosition(0, 20*pos);
				cont.attachChild(textBox);
			}
			private void addLine(String leftLabel, String rightLabel, int pos){
				Text leftText = new Text(0,0,  ResourceManager.swiss721_light, leftLabel,  ResourceManager.getVBO());
				Text rightText = new Text(0,0, ResourceManager.swiss721_light, rightLabel,  ResourceManager.getVBO());

				leftText.setColor(ResourceManager.brownColor);
				scale(leftText, normalTextScale + 0.2f);
				rightText.setColor(ResourceManager.brownColor);
				scale(rightText, normalTextScale + 0.2f );
				rightText.setX(cont.getWidth() - rightText.getWidthScaled());
				leftText.setPosition(0, 20*pos);
				rightText.setY(20*pos);
				cont.attachChild(leftText);
				cont.attachChild(rightText);
			}

			private void addScoreLine(Score s,int pos){
				addLine(s.getName(),Utils.formatNumberWithoutZeros(s.getvalue())+" points",pos);
			}

		}
	
	/**
	 * Draws a 512x920 phone frame with a blue screen at (38,106) and six instruction lines at
	 * fixed coordinates in screen space, scaled 0.9. Fitting the whole frame with addToCenter
	 * scales the fixed coordinates with it.
	 */
	class PlungerSection extends SectionRectangle{
		public PlungerSection(String header) {
			super(header);
			Sprite phoneShape = new Sprite(0,0, 512, 920, ResourceManager.mPhoneShapeTr  ,ResourceManager.getVBO());
			Rectangle blueShape = new Rectangle(38, 106, 440, 680, ResourceManager.getVBO());
			blueShape.setColor(ResourceManager.blueColor);
			phoneShape.attachChild(blueShape);

			Text helpText1 = new Text(15 ,224, ResourceManager.swiss721_light, "1. Press and hold",ResourceManager.getVBO());
			Text helpText2 = new Text(57, 264, ResourceManager.swiss721_light, "to activate plunger",ResourceManager.getVBO());
			Text helpText3 = new Text(15, 320, ResourceManager.swiss721_light, "2. Release to launch ball",ResourceManager.getVBO());
			Text helpText4 = new Text(15, 376, ResourceManager.swiss721_light, "3. Flippers are activated",ResourceManager.getVBO());
			Text helpText5 = new Text(57, 416, ResourceManager.swiss721_light, "when ball reaches" , ResourceManager.getVBO());
			Text helpText6 = new Text(57, 456, ResourceManager.swiss721_light, "the playfield", ResourceManager.getVBO());
			scale(helpText1, 0.9f);
			scale(helpText2, 0.9f);
			scale(helpText3, 0.9f);
			scale(helpText4, 0.9f);
			scale(helpText5, 0.9f);
			scale(helpText6, 0.9f);

			blueShape.attachChild(helpText1);
			blueShape.attachChild(helpText2);
			blueShape.attachChild(helpText3);
			blueShape.attachChild(helpText4);
			blueShape.attachChild(helpText5);
			blueShape.attachChild(helpText6);

			this.addToCenter(phoneShape);
			this.attachChild(dim);
		}

	}
	
	class FlippersSection extends SectionRectangle{
		public FlippersSection(String header) {
			super(header);
			Sprite phoneShape = new Sprite(0,0, 512, 920, ResourceManager.mPhoneShapeTr , ResourceManager.getVBO());
			Rectangle shapesContainer = new Rectangle(35, 103, 446, 686, ResourceManager.getVBO());
			Rectangle leftShapesContainer = new Rectangle(0, 0, shapesContainer.getWidth()/2,  shapesContainer.getHeight(), ResourceManager.getVBO());
			Rectangle rightShapesContainer = new Rectangle(shapesContainer.getWidth()/2, 0, shapesContainer.getWidth()/2,  shapesContainer.getHeight(), ResourceManager.getVBO());

			// The stored control-screen value is a percentage. The bottom (flipper) areas take
			// about ratio of each half, and the top (nudge) areas take the rest.
			float ratio = SharedPreferencesManager.getRatioControlScreen()/100.0f;
			float invRatio = (1-ratio) ;
			float scale = 0.9f;
			String leftBumpLabel = "Left nudge";
			String rightBumpLabel = "Right nudge";
			String leftFlipperLabel =  "Left flipper";
			String rightFlipperLabel =   "Right flipper";

			// Inverted controls swap only the nudge labels; the flipper labels stay.
			if(SharedPreferencesManager.isInvertedControls()){
				leftBumpLabel = "Right nudge";
				rightBumpLabel = "Left nudge";
			}


			// Example: half height 686 and a stored 70 give invRatio 0.3, so the nudge height is
			// 680*0.3-4.5 = 199.5. The flipper area then starts at y 205.5 and is 477.5 tall,
			// leaving 3 px at the bottom. X offsets of 3 and 1.5 with widths reduced by 4.5 leave
			// 3 px outer margins and a 3 px gap in the middle.
			LabelRectangle leftBumpShape = new LabelRectangle(3, 3, leftShapesContainer.getWidth() - 4.5f, (leftShapesContainer.getHeight() - 6)*invRatio  - 4.5f, ResourceManager.blueColor,leftBumpLabel,Color.WHITE,scale);
			LabelRectangle rightBumpShape = new LabelRectangle(1.5f, 3, rightShapesContainer.getWidth() - 4.5f, (rightShapesContainer.getHeight() - 6)*invRatio  - 4.5f, ResourceManager.blueColor,rightBumpLabel,Color.WHITE,scale);
			LabelRectangle leftFlipperShape = new LabelRectangle(3,  leftBumpShape.getY() + leftBumpShape.getHeight()+3, leftShapesContainer.getWidth()-4.5f, leftShapesContainer.getHeight() - leftBumpShape.getHeight()-9,  ResourceManager.blueColor,leftFlipperLabel,Color.WHITE,scale);
			LabelRectangle rightFlipperShape = new LabelRectangle(1.5f,  rightBumpShape.getY() + rightBumpShape.getHeight()+3, rightShapesContainer.getWidth()-4.5f, rightShapesContainer.getHeight() - rightBumpShape.getHeight()-9,   ResourceManager.blueColor,rightFlipperLabel,Color.WHITE,scale);

			leftShapesContainer.attachChild(leftBumpShape);
			leftShapesContainer.attachChild(leftFlipperShape);
			rightShapesContainer.attachChild(rightBumpShape);
			rightShapesContainer.attachChild(rightFlipperShape);

			shapesContainer.attachChild(leftShapesContainer);
			shapesContainer.attachChild(rightShapesContainer);

			phoneShape.attachChild(shapesContainer);


			this.addToCenter(phoneShape);
			this.attachChild(dim);
		}

	}
	

	
	/**
	 * Image page: the header text goes in a caption box, so the base header is left empty. The
	 * image fills the camera width, and a semi-transparent dark caption sits at the page's bottom.
	 */
	class ImgHelpSection extends SectionRectangle{

		public ImgHelpSection(String header,String desc,ITextureRegion texture) {
			super("");

			Text headerText = new Text(40,30, ResourceManager.swiss721_bold, header,  ResourceManager.getVBO());
			headerText.setColor(ResourceManager.yellowColor);
			headerText.setScaleCenter(0, 0);
			headerText.setScale(0.5f);
			
			// x -40 cancels the container inset so the caption spans the camera width. It starts
			// at the container's bottom and is later moved up by its own height.
			Rectangle captionBox = new Rectangle(-40,container.getHeight(), ResourceManager.getCamera().getWidth(),300, ResourceManager.getVBO());
			captionBox.setColor(ResourceManager.darkBrownColor);
			captionBox.setAlpha(0.7f);
			Text textBox = new Text(40,headerText.getHeightScaled() + 30,  ResourceManager.swiss721_light, desc, new TextOptions(AutoWrap.WORDS, container.getWidthScaled() / 0.5f), ResourceManager.getVBO());
			textBox.setLeading(leadingText);
			textBox.setColor(Color.WHITE);
			scale(textBox, 0.5f);

			captionBox.attachChild(headerText);
			captionBox.attachChild(textBox);
			
			ClippingEntity imgContainer = new ClippingEntity(0,headerHeight,
					Math.round(ResourceManager.getCamera().getWidth()),
					Math.round(ResourceManager.getCamera().getHeight()));
			
			// Keeps the texture's aspect ratio at camera width. For example a 512x1024 texture on
			// a 480 px wide camera gives a height of 960.
			float helpImgWidth = ResourceManager.getCamera().getWidth();
			float helpImgHeight = texture.getHeight() * (helpImgWidth/texture.getWidth());
			
			// With a 800 px camera, a 100 px header and a 960 px image, remainingHeight is 60.
			// With container.getY() at 140 the sprite sits at y -100-140-30 = -270 inside
			// imgContainer, and x -container.getX() lines its left edge up with the screen's.
			float remainingHeight = helpImgHeight - ResourceManager.getCamera().getHeight() - headerHeight;
			Sprite help1  = new Sprite(-container.getX(),-headerHeight - container.getY() -remainingHeight/2,helpImgWidth,helpImgHeight,
					texture,
					ResourceManager.getVBO());
			
			
			imgContainer.attachChild(help1);
			this.attachChild(imgContainer);
			
			// The caption is as tall as the text and heading plus 60 (30 px above the heading and
			// 30 more). The next line shifts it up so its bottom edge meets the container's
			// bottom.
			captionBox.setHeight(textBox.getHeightScaled() + 60 + headerText.getHeightScaled());
			captionBox.setY(captionBox.getY() - captionBox.getHeight());
			this.attachChild(captionBox);
			
			// Attached last so the white cover lies over the image and caption.
			this.attachChild(dim);
		}

	}
	/**
	 * Same layout as ImgHelpSection, but the caption keeps the default rectangle colour at 0.7
	 * alpha, with a blue heading and brown text.
	 */
	class ImgHelpSection2 extends SectionRectangle{

		public ImgHelpSection2(String header,String desc,ITextureRegion texture) {
			super("");

			Text headerText = new Text(40,30, ResourceManager.swiss721_bold, header,  ResourceManager.getVBO());
			headerText.setColor(ResourceManager.blueColor);
			headerText.setScaleCenter(0, 0);
			headerText.setScale(0.5f);
			
			Rectangle whiteContainer = new Rectangle(-40,container.getHeight(), ResourceManager.getCamera().getWidth(),300, ResourceManager.getVBO());;
			whiteContainer.setAlpha(0.7f);
			Text textBox = new Text(40,headerText.getHeightScaled() + 30,  ResourceManager.swiss721_light, desc, new TextOptions(AutoWrap.WORDS, container.getWidthScaled() / 0.5f), ResourceManager.getVBO());
			textBox.setLeading(leadingText);
			textBox.setColor(ResourceManager.brownColor);
			scale(textBox, 0.5f);

			whiteContainer.attachChild(headerText);
			whiteContainer.attachChild(textBox);
			
			ClippingEntity imgContainer = new ClippingEntity(0,headerHeight,
					Math.round(ResourceManager.getCamera().getWidth()),
					Math.round(ResourceManager.getCamera().getHeight()));
			
			float helpImgWidth = ResourceManager.getCamera().getWidth();
			float helpImgHeight = texture.getHeight() * (helpImgWidth/texture.getWidth());
			
			float remainingHeight = helpImgHeight - ResourceManager.getCamera().getHeight() - headerHeight;
			Sprite help1  = new Sprite(-container.getX(),-headerHeight - container.getY() -remainingHeight/2,helpImgWidth,helpImgHeight,
					texture,
					ResourceManager.getVBO());
			
			
			imgContainer.attachChild(help1);
			this.attachChild(imgContainer);
			
			whiteContainer.setHeight(textBox.getHeightScaled() + 60 + headerText.getHeightScaled());
			whiteContainer.setY(whiteContainer.getY() - whiteContainer.getHeight());
			this.attachChild(whiteContainer);
			
			this.attachChild(dim);
		}

	}

	/**
	 * Text page: each heading has no margin and each paragraph is followed by 20 px before the
	 * next heading.
	 */
	class ElementsSection2 extends TextSection{
		public ElementsSection2(String header) {
			super(header);
		}
		@Override
		protected void addContent() {
			addMiniHeader("SELECTOR SWITCHES", 0);
			addTextBox("The selector switches are located below the entrance of the right hole. The active item is switched by hitting the two slingshots.", 20);
			addMiniHeader("MAGNET HOLES", 0);
			addTextBox("Both holes stops the ball for a moment. The top hole when active gets a special multiplier. The right hole is used to collect the active item at the selector switches.", 20);
			addMiniHeader("GATES", 0);
			addTextBox("The two gates allow the ball to travel only in one direction. The flap opens when a ball travel trough them.", 20);
			addMiniHeader("STOPPERS", 0);
			addTextBox("When active they push the ball up. The left stopper collects the multiball bonus, the right stopper collects an extra ball." , 20);
			addMiniHeader("POWER METER", 0f);
			addTextBox("It is a sensor which measures the ball speed. Faster the ball, more power and points are achieved on it.", 20);
		}
	}
	
	/**
	 * Same heading-plus-paragraph pattern as ElementsSection2, covering the basic playfield parts.
	 */
	class ElementsSection extends TextSection{
		public ElementsSection(String header) {
			super(header);
		}
		@Override
		protected void addContent() {
			addMiniHeader("PLUNGER", 0f);
			addTextBox("The plunger is used to propel the ball into the playfield", 20);
			addMiniHeader("FLIPPERS", 0);
			addTextBox("Threre are two flippers. They are used for redirecting the ball up the playfield", 20);
			addMiniHeader("BUMPERS", 0);
			addTextBox("Bumpers are three round knobs that, when hit, will actively push the ball away. They can be active and inactive which affect the points earned.", 20);
			addMiniHeader("TARGETS", 0);
			addTextBox("There are five targets on the playfield. When you hit all of them they reset and advances one of the CHOCOLATE letters.", 20);
			addMiniHeader("SLINGSHOTS", 0);
			addTextBox("The slingshots act like bumpers and actively push the ball away but in a horizontal way.", 20);
		}
		
		
	}
	
	/**
	 * Score table as flowing lines: 0 px between rows, and 20 px after the last row of a group to
	 * separate it from the next heading.
	 */
	class ScoresTableSection extends TextSection{

		public ScoresTableSection(String header) {
			super(header);
		}
		@Override
		protected void addContent() {
			addMiniHeader("GENERAL", 0);
			addScoreLine(Score.bumper_active, 0);
			addScoreLine(Score.bumper_inactive, 0);
			addScoreLine(Score.slingshot, 0);
			addScoreLine(Score.target_hit, 0);
			addScoreLine(Score.top_hole_active_hit, 0);
			addScoreLine(Score.top_hole_inactive_hit, 0);
			addScoreLine(Score.advance_letter, 20);
			addMiniHeader("SPECIAL", 0);
			addScoreLine(Score.all_letters_down,0);
			addLine("Power meter","10-10000 points", 20);
			addMiniHeader("MULTIPLIERS", 0);
			addTextBox("There are two multipliers: a bonus multiplier which starts at 1x ad max at 4x, and a 30 seconds 10x special multiplier",0);
			
		}
		
		
	}

	/**
	 * Acts only when the page now shown is exactly a LastSection; on any other page it does
	 * nothing.
	 */
	public void hideSignInOnLastSection() {
		if(sections.get(currentSection).getClass() == LastSection.class){
			((LastSection)sections.get(currentSection)).hideSignIn();
		}
	}
}
