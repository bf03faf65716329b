/*
 * Shows one personal message (heading, body and an optional image) from the fragment's arguments.
 * Tapping the speaker icon reads the heading and then the body aloud through a TextToSpeech
 * engine. Tapping the image opens it in AssetFullSizeImage. The engine is created in onCreateView,
 * stopped in onPause and shut down in onDestroyView, so speech does not outlive the view.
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

public class ViewPersonalMsgDesc extends Fragment {

    TextView title, content;
    ImageView speaker, content_image;
    String newshead, newsbody, imagepath;
    TextToSpeech tts;
    /**
     * Static, so every instance of this fragment shares one list; the image click handler clears
     * it before adding, which keeps it at exactly one entry per launch.
     */
    static ArrayList<String> imageArray = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.viewnews,parent,false);

        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        speaker = (ImageView) view.findViewById(R.id.speaker);
        content_image = (ImageView) view.findViewById(R.id.content_image);
        // The arguments must hold "newshead", "newsbody" and "imagepath"; imagepath must be
        // non-null, because the check below calls equals on it.
        newshead = getArguments().getString("newshead");
        newsbody = getArguments().getString("newsbody");
        imagepath = getArguments().getString("imagepath");

        title.setText(newshead);
        content.setText(newsbody);

        // An empty path hides the image view, so its click listener can never fire; any other
        // value is loaded by Picasso and scaled with fit() to the view's size.
        if (imagepath.equals("")){
            content_image.setVisibility(View.GONE);
        }else{
            Picasso.with(getActivity()).load(imagepath).fit().into(content_image);
        }
        // Initialisation finishes asynchronously; the listener sets US English only when the
        // status is not ERROR.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR)
                {
                    tts.setLanguage(Locale.US);
                }
            }
        });

        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 => QUEUE_ADD
                    tts.speak(newshead,1,null);
                    // Queued behind the heading rather than replacing it, so one tap speaks the
                    // heading and then the body, in that order.
                    tts.speak(newsbody,1,null);
            }
        });

        content_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras give position 0, which points at this single entry; the same path
                // also goes under "image" and the heading under "name".
                imageArray.clear();
                imageArray.add(0,imagepath);
                Intent backIntent = new Intent(getActivity(), AssetFullSizeImage.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imageArray", imageArray);
                bundle.putInt("position",0);
                bundle.putString("image",imagepath);
                bundle.putString("name",newshead);
                backIntent.putExtras(bundle);
                getActivity().startActivity(backIntent);
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // Stops any speech when the fragment leaves the foreground.
        if(tts != null){
            tts.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Frees the engine created in onCreateView.
        if(tts != null){
            tts.shutdown();
        }
        super.onDestroyView();
    }
}
