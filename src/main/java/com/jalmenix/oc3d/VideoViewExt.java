/*
 * Video view that keeps an 800:480 aspect ratio inside the space it is offered, shrinking the
 * wider side and centring the view along it.
 */
package com.jalmenix.oc3d;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

public class VideoViewExt extends VideoView 
{

	public VideoViewExt(Context context) {
		super(context);

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// entnimm die maximalen maße für das video
		int breite= MeasureSpec.getSize(widthMeasureSpec);
		int hoehe= MeasureSpec.getSize(heightMeasureSpec);
		//Seitenverhältnis bezogen auf 800x480
		double wratio=(breite+0.0)/(800.0);
		double hratio=(hoehe+0.0)/(480.0);
		
		// For 1280x720, wratio 1.6 beats hratio 1.5, so the width becomes 1200 and the view is
		// shifted 40 pixels right.
		if(wratio>hratio){
			breite=(int)(hratio*800);
			setX((MeasureSpec.getSize(widthMeasureSpec)-breite)/2);
		}
		else{
			hoehe=(int)(wratio*480);
			setY((MeasureSpec.getSize(heightMeasureSpec)-hoehe)/2);
		}
	setMeasuredDimension(breite, hoehe);
	}
	

}
