/*
 * Shares text through a social app when its package is installed, and otherwise opens a web share
 * page in the browser. PACKAGES maps each SocialWebsite to the package that is checked and
 * targeted. WEBSITES_SHARED maps each one to the string that the encoded text is appended to for
 * the browser fallback. tweet and shareUrlFacebook are shortcuts to shareText, shareImage only
 * builds an intent, and createTweet builds a share URL string.
 */
package jib.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.HashMap;

import jib.utils.PackageInfos;

/**
 * Help you to share images or text using installed social app or browser
 */
public class SocialSharer
{
	public enum SocialWebsite
	{
		FACEBOOK, TWITTER, INSTAGRAM, PINTEREST, GOOGLE_PLUS;
	}

	public static HashMap<SocialWebsite, String>	PACKAGES;
	public static HashMap<SocialWebsite, String>	WEBSITES_SHARED;
	static
	{
		PACKAGES = new HashMap<SocialWebsite, String>()
		{
			{
				put(SocialWebsite.FACEBOOK, "com.facebook.katana");
				put(SocialWebsite.TWITTER, "com.twitter.android");
				put(SocialWebsite.INSTAGRAM, "com.instagram.android");
				put(SocialWebsite.PINTEREST, "com.instagram.android");
				put(SocialWebsite.GOOGLE_PLUS, "com.pinterest");
			}
		};

		WEBSITES_SHARED = new HashMap<SocialWebsite, String>()
		{
			{
				put(SocialWebsite.FACEBOOK, "https://www.facebook.com/sharer/sharer.php?u=");
				put(SocialWebsite.TWITTER, "https://twitter.com/intent/tweet?text=");
				put(SocialWebsite.INSTAGRAM, "com.instagram.android");
				put(SocialWebsite.PINTEREST, "com.instagram.android");
				put(SocialWebsite.GOOGLE_PLUS, "com.pinterest");
			}
		};

	}

	public static void shareText(final Activity act, final String text,
			final SocialWebsite socialWebsite)
	{
		// try installed app first
		Intent shareIntent;
		if (PackageInfos.isPackageInstalled_2(act, PACKAGES.get(socialWebsite)))
		{
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setPackage(PACKAGES.get(socialWebsite));
			// The installed-app path sends the text raw in EXTRA_TEXT, while the browser path
			// below percent-encodes it with Uri.encode.
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		}
		else
		{
			// otherwise share with web browser
			shareIntent = new Intent(Intent.ACTION_VIEW);

			Uri webAddress = Uri.parse(WEBSITES_SHARED.get(socialWebsite) + Uri.encode(text));
			shareIntent.setData(webAddress);
		}

		act.startActivity(shareIntent);
	}

	/**
	 * Share a text via Twitter
	 * 
	 * @param act
	 * @param tweet
	 */
	public static void tweet(final Activity act, final String tweet)
	{
		shareText(act, tweet, SocialWebsite.TWITTER);
	}

	public static void shareUrlFacebook(final Activity act, final String url)
	{
		shareText(act, url, SocialWebsite.FACEBOOK);
	}

	/**
	 * Build a send intent, targeting the social app package if it is installed
	 * 
	 * @param ctx
	 * @param bmp
	 * @param socialWebsite
	 * @return the share intent
	 */
	public static Intent shareImage(final Context ctx, final Bitmap bmp,
			final SocialWebsite socialWebsite)
	{
		// Starts nothing; the caller must start the returned intent, which targets the app package
		// only when it is installed and otherwise lets the system pick a handler.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		if (PackageInfos.isPackageInstalled_2(ctx, PACKAGES.get(socialWebsite)))
		{
			shareIntent.setPackage(PACKAGES.get(socialWebsite));
		}

		return shareIntent;
	}

	public static String createTweet(final String text, final String url,
			final String[] hashtags, final String via)
	{
		String base = "http://twitter.com/share?text=";

		String hashtagsString = "";
		// Hashtags are joined with commas and the trailing comma is cut: {"a","b"} gives "a,b" and
		// an empty array gives "". The values and the other parts are concatenated without
		// encoding.
		for (String hashtag : hashtags)
		{
			hashtagsString += hashtag + ",";
		}
		if (!hashtagsString.isEmpty())
			hashtagsString = hashtagsString.substring(0, hashtagsString.length() - 1);

		// For example, text "hi", url "u", hashtags {"a"} and via "me" give the base followed by
		// hi&url=u&hashtags=a&via=me.
		String tweetUrl = base + text + "&url=" + url + "&hashtags=" + hashtagsString
				+ "&via=" + via;
		return tweetUrl;
	}
}
