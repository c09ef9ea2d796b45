/*
 * Opens the system image picker as soon as the activity is created. It then finishes, passing the
 * picker's result code and intent straight back to whoever started it. On a successful single pick
 * it also runs ImageTools.decodeUri on the chosen URI and shows any exception as a toast.
 */
package jib.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

import jib.objects.AlertBox;
import jib.views.ImageTools;

public class ImagePicker extends Activity
{
    /**
     * Request code that ties the picker launch to its result in onActivityResult.
     */
    static final int SELECT_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        // Asks the picker to allow several images; a picker that ignores this extra returns one.
        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        photoPickerIntent.setTypeAndNormalize("image/*");
        
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) 
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch(requestCode)
        { 
            case SELECT_PHOTO:
                if(resultCode == RESULT_OK)
                {  
                	// Only an ACTION_SEND_MULTIPLE result carrying EXTRA_STREAM is read as a list;
                	// any other success goes through getData as a single URI.
                	if (Intent.ACTION_SEND_MULTIPLE.equals(imageReturnedIntent.getAction()) && imageReturnedIntent.hasExtra(Intent.EXTRA_STREAM)) 
                	{
                		ArrayList<Parcelable> list = imageReturnedIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                		if (list != null) 
                		{
                			for (Parcelable parcel : list) 
                			{
                				Uri uri = (Uri) parcel;
                			}
                		}
                	} 
                	else 
                	{
	                    try 
	                    {
	                        Uri selectedImage = imageReturnedIntent.getData();
	                        
	                        ImageTools.decodeUri(this, selectedImage, 0, 0);

	                    } catch (Exception e) 
	                    {
							// A decoding failure is only shown to the user; the result is still
							// returned below.
							new AlertBox(this).toastSimple("Error during selecting image : " + e.toString());
						}
                	}
                }
                // The caller gets the picked image(s) as the picker returned them
                setResult(resultCode, imageReturnedIntent);
                finish();
        }
    }
}
