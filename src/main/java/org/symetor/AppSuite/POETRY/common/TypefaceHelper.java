package org.symetor.AppSuite.POETRY.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Each typeface is made once from the font of its name in the assets, e.g. Vera.ttf.
 */
public class TypefaceHelper {
	public enum TypefaceName {
		Vera,
		VeraBold
	}

	private static final Map<TypefaceName, Typeface> typefaces = new EnumMap<TypefaceName, Typeface>(TypefaceName.class);

	public static synchronized Typeface getTypeface(Context context, TypefaceName name) {
		Typeface typeface = typefaces.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), name.name() + ".ttf");
			typefaces.put(name, typeface);
		}
		return typeface;
	}
}
