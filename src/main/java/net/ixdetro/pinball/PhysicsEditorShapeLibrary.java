package net.ixdetro.pinball;

import android.content.Context;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConstants;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Body definitions read once from a PhysicsEditor-style XML file and made into Box2D bodies by
 * name. The file looks like:
 * <pre>
 * &lt;bodydef&gt;&lt;bodies&gt;
 *   &lt;body name="..." dynamic="false"&gt;
 *     &lt;fixture density="1" friction="0.2" restitution="0.3" isSensor="false"&gt;
 *       &lt;polygon&gt;x,y x,y x,y&lt;/polygon&gt;   (convex, at most 8 vertices)
 *       &lt;chain&gt;x,y x,y ...&lt;/chain&gt;        (an open line of edges, for walls)
 *       &lt;circle r="8" x="8" y="8"/&gt;
 *     &lt;/fixture&gt;
 *   &lt;/body&gt;
 * &lt;/bodies&gt;&lt;/bodydef&gt;
 * </pre>
 * Coordinates are pixels from the top-left corner of the shape the body is made for, y growing
 * downwards; every shape of a fixture becomes one Box2D fixture with its material.
 */
public class PhysicsEditorShapeLibrary {
	/**
	 * Every pixel-to-metre conversion here uses this ratio. It must match the ratio the
	 * PhysicsConnector uses, or shapes drift off their bodies.
	 */
	private static final float PIXEL_TO_METER_RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	private final HashMap<String, BodyDefinition> mBodies = new HashMap<String, BodyDefinition>();

	/**
	 * Each open adds to the same map. A name that is already loaded is replaced. Read and parse
	 * errors are rethrown unchecked, with the asset path.
	 */
	public void open(final Context pContext, final String pAssetPath) {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				// A null encoding lets the parser take it from the XML declaration.
				parser.setInput(in, null);
				this.parse(parser);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new RuntimeException("Cannot read shape file " + pAssetPath, e);
		} catch (final XmlPullParserException e) {
			throw new RuntimeException("Cannot parse shape file " + pAssetPath, e);
		}
	}

	/**
	 * The body sits at the centre of pShape with its rotation, so a PhysicsConnector keeps the
	 * shape on it.
	 */
	public Body createBody(final String pName, final IEntity pShape, final PhysicsWorld pPhysicsWorld) {
		final BodyDefinition definition = this.mBodies.get(pName);
		if (definition == null) {
			throw new IllegalArgumentException("No body named '" + pName + "' in the shape library");
		}
		final float halfWidth = pShape.getWidth() / 2;
		final float halfHeight = pShape.getHeight() / 2;

		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = definition.mDynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
		// Box2D places the body by its centre, in metres. With a ratio of 32, a 64x32 shape at
		// (100, 200) has its centre at (132, 216), so the body goes to (4.125, 6.75).
		bodyDef.position.set((pShape.getX() + halfWidth) / PIXEL_TO_METER_RATIO, (pShape.getY() + halfHeight) / PIXEL_TO_METER_RATIO);
		// AndEngine rotation is in degrees and Box2D angles are in radians.
		bodyDef.angle = MathUtils.degreesToRadians * pShape.getRotation();
		final Body body = pPhysicsWorld.createBody(bodyDef);

		for (final FixtureDefinition fixture : definition.mFixtures) {
			for (final ShapeDefinition shapeDefinition : fixture.mShapes) {
				// Shape points are relative to the body centre, so the half sizes serve as that
				// centre in the shape's own pixels.
				final Shape shape = shapeDefinition.createShape(halfWidth, halfHeight);
				final FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.density = fixture.mDensity;
				fixtureDef.friction = fixture.mFriction;
				fixtureDef.restitution = fixture.mRestitution;
				fixtureDef.isSensor = fixture.mSensor;
				fixtureDef.shape = shape;
				body.createFixture(fixtureDef);
				// createFixture copies the shape into the fixture, so the native shape is freed
				// here instead of leaking once per fixture.
				shape.dispose();
			}
		}
		return body;
	}

	private void parse(final XmlPullParser pParser) throws XmlPullParserException, IOException {
		BodyDefinition body = null;
		FixtureDefinition fixture = null;
		// Only start tags matter. A fixture goes to the last body opened and a shape to the last
		// fixture opened. A fixture before any body, or a shape before any fixture, throws a
		// NullPointerException.
		for (int event = pParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = pParser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			final String tag = pParser.getName();
			if (tag.equals("body")) {
				body = new BodyDefinition();
				// A missing dynamic attribute parses as false, so the body is static.
				body.mDynamic = Boolean.parseBoolean(pParser.getAttributeValue(null, "dynamic"));
				// A missing name is stored under the null key. A repeated name replaces the
				// earlier body.
				this.mBodies.put(pParser.getAttributeValue(null, "name"), body);
			} else if (tag.equals("fixture")) {
				fixture = new FixtureDefinition();
				fixture.mDensity = floatAttribute(pParser, "density");
				fixture.mFriction = floatAttribute(pParser, "friction");
				fixture.mRestitution = floatAttribute(pParser, "restitution");
				fixture.mSensor = Boolean.parseBoolean(pParser.getAttributeValue(null, "isSensor"));
				body.mFixtures.add(fixture);
			} else if (tag.equals("circle")) {
				fixture.mShapes.add(new ShapeDefinition(tag, new float[] {
						floatAttribute(pParser, "x"), floatAttribute(pParser, "y"), floatAttribute(pParser, "r") }));
			} else if (tag.equals("polygon") || tag.equals("chain")) {
				// nextText reads the element's text and leaves the parser on its end tag.
				fixture.mShapes.add(new ShapeDefinition(tag, parsePoints(pParser.nextText())));
			}
		}
	}

	/**
	 * A missing attribute gives 0. A malformed number throws NumberFormatException.
	 */
	private static float floatAttribute(final XmlPullParser pParser, final String pName) {
		final String value = pParser.getAttributeValue(null, pName);
		return value == null ? 0 : Float.parseFloat(value);
	}

	/** "x,y x,y ..." into x0, y0, x1, y1, ... */
	private static float[] parsePoints(final String pText) {
		// Commas and whitespace both split, so "1,2 3,4" becomes 1, 2, 3, 4. The text is trimmed
		// so leading space yields no empty first item. Empty text still yields one empty item, and
		// parseFloat throws on it.
		final String[] numbers = pText.trim().split("[\\s,]+");
		final float[] points = new float[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			points[i] = Float.parseFloat(numbers[i]);
		}
		return points;
	}

	private static class BodyDefinition {
		boolean mDynamic;
		final ArrayList<FixtureDefinition> mFixtures = new ArrayList<FixtureDefinition>();
	}

	private static class FixtureDefinition {
		float mDensity;
		float mFriction;
		float mRestitution;
		boolean mSensor;
		final ArrayList<ShapeDefinition> mShapes = new ArrayList<ShapeDefinition>();
	}

	/** A circle holds x, y, r; a polygon or chain its points, all in pixels from the top-left corner. */
	private static class ShapeDefinition {
		final String mType;
		final float[] mValues;

		ShapeDefinition(final String pType, final float[] pValues) {
			this.mType = pType;
			this.mValues = pValues;
		}

		/** In metres, relative to the body at (pCenterX, pCenterY) pixels from the top-left corner. */
		Shape createShape(final float pCenterX, final float pCenterY) {
			if (this.mType.equals("circle")) {
				final CircleShape circle = new CircleShape();
				// With a ratio of 32, a circle r=8 at (8, 8) on a 16x16 shape lands at (0, 0) with
				// a radius of 0.25 m.
				circle.setPosition(new Vector2((this.mValues[0] - pCenterX) / PIXEL_TO_METER_RATIO, (this.mValues[1] - pCenterY) / PIXEL_TO_METER_RATIO));
				circle.setRadius(this.mValues[2] / PIXEL_TO_METER_RATIO);
				return circle;
			}
			// An odd count of values drops the last one.
			final Vector2[] vertices = new Vector2[this.mValues.length / 2];
			for (int i = 0; i < vertices.length; i++) {
				// y is not flipped; the body position in createBody uses the same downward y.
				vertices[i] = new Vector2((this.mValues[2 * i] - pCenterX) / PIXEL_TO_METER_RATIO, (this.mValues[2 * i + 1] - pCenterY) / PIXEL_TO_METER_RATIO);
			}
			if (this.mType.equals("chain")) {
				final ChainShape chain = new ChainShape();
				// The chain is left open: its last vertex is not joined back to its first.
				chain.createChain(vertices);
				return chain;
			}
			final PolygonShape polygon = new PolygonShape();
			// Box2D needs a convex outline of 3 to 8 vertices here.
			polygon.set(vertices);
			return polygon;
		}
	}
}
