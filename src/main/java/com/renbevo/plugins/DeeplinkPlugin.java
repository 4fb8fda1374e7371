/*
 * Reads a deep link from the intent that started the activity and keeps it for Unity to query.
 * When that intent is a VIEW with data, onCreate stores the URI host as the action. It also
 * flattens the query into name:value pairs joined by commas. getAction and getActionParameters
 * return these strings, which stay empty otherwise.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class DeeplinkPlugin extends UnityPlugin {
	private static DeeplinkPlugin instance;
	private String action = "";
	private String parameters = "";
	
	public static DeeplinkPlugin instance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new DeeplinkPlugin();
			return instance;
		}
	}
	
	private DeeplinkPlugin() {
		TAG = "DeeplinkPlugin";
	}
	
	@Override
	public void onCreate(Activity act, UnityPlayer player) {
		super.onCreate(act, player);

		if (act.getIntent().getAction() != null) {
			if (act.getIntent().getAction().equals(Intent.ACTION_VIEW) && act.getIntent().getData() != null) {
				Uri deepLinkUri = act.getIntent().getData();
				action = deepLinkUri.getHost();
				
				Set<String> parametersSet;

				// Platforms older than Honeycomb lack Uri.getQueryParameterNames, so the local
				// parser supplies the names there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					parametersSet = deepLinkUri.getQueryParameterNames();
				} else {
					parametersSet = getQueryParameterNames(deepLinkUri);
				}

				StringBuffer buffer = new StringBuffer();
				
				for (String parameterName: parametersSet) {
					buffer.append(parameterName + ":" + deepLinkUri.getQueryParameter(parameterName) + ",");
				}
				
				if (buffer.length() > 0) {
					buffer.deleteCharAt(buffer.length()-1);
				}
				
				parameters = buffer.toString();
			}
		}
	}
	
	public String getAction() { 
		return action;
	}
	
	public String getActionParameters() {
		return parameters;
	}
	
	/**
	 * Splits the encoded query on '&' and takes each name up to the first '=' in its piece, or the
	 * whole piece if there is none, then decodes it. Duplicate names collapse into one, and the
	 * order in which names are first seen is kept.
	 */
	private Set<String> getQueryParameterNames(Uri uri) {
	    if (uri == null) {
	        throw new InvalidParameterException("Can't get parameter from a null Uri");
	    } else if(uri.isOpaque()) {
	        throw new UnsupportedOperationException("This isn't a hierarchical URI.");
	    }

	    // Handle the empty query now.
	    String query = uri.getEncodedQuery();
	    if (query == null) {
	        return Collections.<String>emptySet();
	    }

	    Set<String> names = new LinkedHashSet<String>();
	    int start = 0;
	    do {
	        int next = query.indexOf('&', start);
	        if (next == -1) next = query.length();
	        int separator = query.indexOf('=', start);
	        // An '=' found after the next '&' belongs to a later pair, so the name ends at the
	        // '&'.
	        if (separator > next || separator == -1) separator = next;
	        names.add(Uri.decode(query.substring(start, separator)));
	        start = next + 1;
	    } while (start < query.length());
	    return Collections.unmodifiableSet(names);
	}
}
