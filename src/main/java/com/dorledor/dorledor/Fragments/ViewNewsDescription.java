/*
 * Shows one message's heading, body and optional image, all taken from the fragment arguments. A
 * speaker icon toggles text-to-speech reading of the heading and then the body. Tapping the image
 * opens AssetFullSizeImage with a one-element image list. The TextToSpeech engine is shut down in
 * onPause and recreated in onResume, so speech stops whenever the fragment is paused.
 */
package com.dorledor.dorledor.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.AssetFullSizeImage;
import com.dorledor.dorledor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class ViewNewsDescription extends Fragment
{
	TextView title,content;
	ImageView content_image,speaker;
	String newshead,newsbody,imagepath;
	/**
	 * Null from onPause until onResume recreates it.
	 */
	TextToSpeech t1;
	/**
	 * 0 means idle. 1 means a tap started speech.
	 */
	int speech_flag = 0;
	/**
	 * Static, so all instances share it. It is cleared before each use.
	 */
	static ArrayList<String> imageArray= new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.viewnews, container, false);
		title=(TextView)v.findViewById(R.id.title);
		content=(TextView)v.findViewById(R.id.content);
		content_image=(ImageView)v.findViewById(R.id.content_image);
		speaker=(ImageView)v.findViewById(R.id.speaker);
		newshead = this.getArguments().getString("newshead");
		newsbody = this.getArguments().getString("newsbody");
		imagepath = this.getArguments().getString("imagepath");
		
		title.setText(newshead);
		content.setText(newsbody);
		// An empty path hides the image view instead of loading it.
		if(imagepath.equals(""))
		{
			content_image.setVisibility(View.GONE);
		}
		else
		{
			Picasso.with(getActivity()).load(imagepath).fit().into(content_image);
		}
		t1=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener()
		{
			@Override
			public void onInit(int status) {
				// The language is set only once the engine has initialised without error.
				if(status != TextToSpeech.ERROR) {
					t1.setLanguage(Locale.US);
				}
			}
		});
		
		speaker.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Starts speech when the flag is 0 or the engine has gone quiet. A tap after the
				// speech ended on its own therefore restarts it, even though the flag is still 1.
				// QUEUE_ADD queues the body after the heading.
				if(speech_flag == 0 || !t1.isSpeaking())
				{
					speech_flag = 1;
					speaker.setImageResource(R.drawable.speaker_red);
					t1.speak(newshead, TextToSpeech.QUEUE_ADD, null);
					t1.speak(newsbody, TextToSpeech.QUEUE_ADD, null);
				}				
				else if(speech_flag == 1)
				{
					speech_flag = 0;
					speaker.setImageResource(R.drawable.speaker_black);
					t1.stop();
				}
			}
		});
				
		content_image.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
					// imageArray is static and is reset on every tap. Inserting at index 0
					// keeps this image at position 0.
					imageArray.clear();
					imageArray.add(0,imagepath);
					Intent i = new Intent(getActivity(), AssetFullSizeImage.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("imageArray", imageArray);
					bundle.putInt("position", 0);
					bundle.putString("image", imagepath);
					bundle.putString("name",newshead);
					i.putExtras(bundle);        
					getActivity().startActivity(i);
			}
		});
		return v;
	}
	@Override
	public void onPause()
	{
		if(t1!=null)
		{
			t1.stop();
			t1.shutdown();
			t1 = null;
		}
		// Resets the flag and the icon so that the first tap after resuming starts speech.
		speech_flag = 0;
		speaker.setImageResource(R.drawable.speaker_black);
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// onResume also runs after onCreateView on first display. t1 is already set then, so the
		// engine is recreated only after a pause.
		if(t1==null)
		{
			t1=new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener()
			{
				@Override
				public void onInit(int status) {
					if(status != TextToSpeech.ERROR) {
						t1.setLanguage(Locale.US);
					}
				}
			});
		}
	}
}
