package com.drararo.androidforwork.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.utils.MiscUtils;

import java.util.Calendar;

public class SplashScreenFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_splash_screen, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView tvVersion = view.findViewById(R.id.tvVersion);
		tvVersion.setTextColor(Color.WHITE);
		MiscUtils.updateAppVersion(getActivity(), tvVersion);

		TextView tvCopyright = view.findViewById(R.id.tvCopyright);
		tvCopyright.setTextColor(Color.WHITE);
		tvCopyright.setText(String.format(getString(R.string.text_copyright), Calendar.getInstance().get(Calendar.YEAR)));
	}
}
