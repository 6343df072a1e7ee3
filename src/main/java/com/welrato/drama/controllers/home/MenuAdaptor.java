/*
 * Builds the rows of a navigation menu from three parallel arrays: labels, light-theme-off icons
 * and dark icons, all indexed by row position. The login-dependent entry and its icons are fixed
 * when the adapter is constructed, from the static login flag at that moment. Each row is tagged
 * with its label and wired to the click listener supplied by the host, which decides what a tap
 * does. The Night Mode row also carries a switch that writes the "Theme" preference and recreates
 * the host activity so the new theme takes effect.
 */
package com.welrato.drama.controllers.home;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.welrato.drama.R;
import com.welrato.drama.utils.MyApplication;
import com.welrato.drama.utils.SharedPreferenceHelper;

public class MenuAdaptor extends BaseAdapter {

    private Context context;
    private Activity activity;
    private android.view.View.OnClickListener clickListener;

    /**
     * Order matters: getView uses the same position to index this array and both icon arrays, so
     * all three must keep nine entries in matching order. The ternary is evaluated once per
     * adapter instance, so a later login change is not reflected here.
     */
    private String[] menuList = new String[]{"Home",
            "Favorites",
            "Audio",
            "Wallpaper",
            "Rating",
            "Night Mode",
            "Share",
            MyApplication.IsLogedIn ? "Logout" : "Sign In / Register",
            "Exit"};

    /**
     * Icons shown when the stored theme is anything other than "Light", including the "Dark"
     * default.
     */
    private int[] icons = new int[]{
            R.drawable.home_white,
            R.drawable.heart_fill_white,
            R.drawable.music_white,
            R.drawable.wallpaper,
            R.drawable.rating_white,
            R.drawable.night_mode_white,
            R.drawable.share_white,
            MyApplication.IsLogedIn ? R.drawable.exit_white : R.drawable.login_white,
            R.drawable.logout_white
    };

    private int[] icons_dark = new int[]{
            R.drawable.home_black,
            R.drawable.heart_black_fill,
            R.drawable.music_black,
            R.drawable.wallpaper_black,
            R.drawable.rating_black,
            R.drawable.night_mode_dark,
            R.drawable.share_dark,
            MyApplication.IsLogedIn ? R.drawable.exit_black : R.drawable.login_black,
            R.drawable.logout_dark
    };

    public MenuAdaptor(Context context, Activity activity, android.view.View.OnClickListener clickListener) {
        this.context = context;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return menuList.length;
    }

    @Override
    public Object getItem(int position) {
        return menuList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no switch listener or visibility from an
        // earlier row can carry over.
        convertView = activity.getLayoutInflater().inflate(R.layout.list_item_menu, parent, false);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        LabeledSwitch mode = (LabeledSwitch) convertView.findViewById(R.id.mode_btn);

        // Blank labels leave the switch showing only its on/off state.
        mode.setLabelOff("");
        mode.setLabelOn("");
        ImageView img = (ImageView) convertView.findViewById(R.id.icon);
        Log.i("onreusme ", " reumse hug");

        // Only true when the adapter was built while logged in; the title then re-reads the flag,
        // so logging out since construction turns this row into "Sign In / Register".
        if (menuList[position].equalsIgnoreCase("Logout"))
            title.setText(MyApplication.IsLogedIn ? "Logout" : "Sign In / Register");
        else
            title.setText(menuList[position]);

        // Light theme uses the dark icon set
        if (SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light"))
            img.setImageResource(icons_dark[position]);
        else
            img.setImageResource(icons[position]);

        if (menuList[position].equalsIgnoreCase("Night Mode")) {
            mode.setVisibility(View.VISIBLE);

            // The switch reflects the stored theme: on means Dark, which is also the default when
            // nothing is stored.
            if (SharedPreferenceHelper.getSharedPreferenceString(activity, "Theme", "Dark").equalsIgnoreCase("Light"))
                mode.setOn(false);
            else
                mode.setOn(true);

            // Set after setOn above, so restoring the initial state does not write the preference
            // or recreate the activity.
            mode.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                    if (isOn) {
                        SharedPreferenceHelper.setSharedPreferenceString(activity, "Theme", "Dark");
                        // Recreating rebuilds the activity so the theme and this menu are
                        // reapplied from the preference just written.
                        activity.recreate();
                    } else {
                        SharedPreferenceHelper.setSharedPreferenceString(activity, "Theme", "Light");
                        activity.recreate();
                    }

                }
            });
        } else {
            mode.setVisibility(View.GONE);

        }


        // The label is the tag, so the shared click listener can tell rows apart; for example
        // position 5 gives "Night Mode".
        convertView.setTag(menuList[position]);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}
