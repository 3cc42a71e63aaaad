/*
 * Hosts the local-library screen: four icon tabs over a ViewPager of fragments, plus search and
 * sort buttons. The pager and tabs are built only once read-external-storage permission is
 * granted. onCreate builds them straight away if the permission is already held; otherwise it
 * requests the permission, and onRequestPermissionsResult builds them when the grant arrives.
 * setupViewPager installs SectionsPagerAdapter and then setupTabs, which links tab taps and page
 * swipes in both directions and swaps the icons. The sort popup writes a sort code to PrefsStore
 * and asks the video list fragment, which the adapter tracks in videoFragment, to rebuild its
 * list.
 */
package com.video.player.hdsax.allformate.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.video.player.videos.allformate.FavouriteFragment;
import com.video.player.videos.allformate.FolderFragment;
import com.video.player.videos.allformate.PrefsStore;
import com.video.player.videos.allformate.R;
import com.video.player.videos.allformate.RecentVideosFragment;
import com.video.player.videos.allformate.SearchActivity;
import com.video.player.videos.allformate.VideoKeys;
import com.video.player.videos.allformate.VideoListFragment;
import com.video.player.hdsax.allformate.ads.FullScreenAdHelper;

public class HomeActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Stays null until SectionsPagerAdapter places page 0, which never happens while the
     * permission is missing; the sort handler checks for null.
     */
    public VideoListFragment videoFragment;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public ImageView menuButton;
    public ImageView searchButton;

    /**
     * Created in onCreate before the sort listener is attached, so a menu tap always finds it set.
     */
    public PrefsStore sorter;

    /**
     * tabIcons, tabIconsUnSelected and tabIconViews are all indexed by tab position. They must keep
     * length 4 and the same order as the fragments in SectionsPagerAdapter.
     */
    public int[] tabIcons = {
            R.drawable.video_enable,
            R.drawable.folder_enable,
            R.drawable.recent_enable,
            R.drawable.favourite_enable};

    public int[] tabIconsUnSelected = {
            R.drawable.video_enable_un,
            R.drawable.folder_enable_un,
            R.drawable.recent_enable_un,
            R.drawable.favourite_enable_un};

    /**
     * setupTabs fills this before the selection listener is attached, so the listener never reads
     * a null entry.
     */
    public ImageView[] tabIconViews = new ImageView[4];

    /**
     * Sets both the relative margins (start/end) and the absolute ones (left/right) to the same
     * values, so the result is the same whichever kind the layout reads. The relative setters
     * exist only from API 17 (JELLY_BEAN_MR1), which is why they are guarded.
     */
    public final void setMargins(ViewGroup.MarginLayoutParams p, int startOffset, int endOffset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            p.setMarginStart(startOffset);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            p.setMarginEnd(endOffset);
        }
        p.leftMargin = startOffset;
        p.rightMargin = endOffset;
    }
    /**
     * Treats TabLayout's first child as the strip that holds one view per tab; if that child is
     * not a ViewGroup, nothing changes. Each tab loses its minimum width and horizontal padding,
     * and then gets margins: the first tab gets (start, end), the last gets (end, start) and any
     * middle tab gets (end, end). With the 7dp and 7dp passed from setupTabs, every tab has 7dp on
     * each side, so neighbouring tabs sit 14dp apart. With a single tab, only the first-tab branch
     * runs.
     */
    public void setTabMargins(TabLayout tabLayout, int startOffset, int endOffset) {
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // first
                        setMargins(layoutParams, startOffset, endOffset);
                    } else if (i == childCount - 1) {
                        // last
                        setMargins(layoutParams, endOffset, startOffset);
                    } else {
                        // middle
                        setMargins(layoutParams, endOffset, endOffset);
                    }
                }
            }
            // Changed layout params take effect only on the next layout pass, so one is requested
            // here.
            tabLayout.requestLayout();
        }
    }

    /**
     * Returns true when the permission is held. Otherwise it starts a request with code 0 and
     * returns false, and the answer comes later in onRequestPermissionsResult, which checks for
     * that same code.
     */
    public boolean checkStoragePermission() {
        int permission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);

        TextView titleTextView = findViewById(R.id.title);
        searchButton = findViewById(R.id.searchicon);
        menuButton = findViewById(R.id.menuitem);
        sorter = new PrefsStore(this);

        // Without a grant, the pager and tabs stay empty until the permission result arrives.
        if(checkStoragePermission()) {
            setupViewPager();
        }

        searchButton.setOnClickListener(new SearchClickListener());
        menuButton.setOnClickListener(new SortMenuClickListener());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // An empty result array is ignored, and so is a first permission that is not storage.
            // A denial only shows a toast and does not ask again, so the tabs stay unbuilt.
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
                } else {
                    setupViewPager();
                }
            }
        }

    }

    public class SortMenuClickListener implements View.OnClickListener {

        /**
         * Stores sort codes "0" to "5" (name, date and size, each ascending then descending) and
         * rebuilds the list, if SectionsPagerAdapter has placed one (none without the permission).
         * Unknown items are still reported as handled.
         */
        public boolean onSortItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.sort_name_asc:
                    sorter.setShort("0");
                    break;
                case R.id.sort_name_dsc:
                    sorter.setShort("1");
                    break;
                case R.id.sort_date_asc:
                    sorter.setShort("2");
                    break;
                case R.id.sort_date_dsc:
                    sorter.setShort("3");
                    break;
                case R.id.sort_size_asc:
                    sorter.setShort("4");
                    break;
                case R.id.sort_size_dsc:
                    sorter.setShort("5");
                    break;
                default:
                    return true;
            }
            if (videoFragment != null) videoFragment.initRecyclerView();
            return true;
        }

        @Override
        public void onClick(View v) {
            // Each tap builds a new popup anchored to the tapped view and sends its item choices
            // to onSortItemSelected.
            PopupMenu popup = new PopupMenu(HomeActivity.this, v);
            popup.getMenuInflater().inflate(R.menu.sorting, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onSortItemSelected(item);
                }
            });
            popup.show();
        }
    }

    public class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The intent goes to FullScreenAdHelper; this method does not call startActivity
            // itself.
            Intent mintent = new Intent(HomeActivity.this, SearchActivity.class);
            new FullScreenAdHelper(HomeActivity.this,mintent);

        }
    }

    public HomeActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The activity's own menu listener handles no items; the sort popup uses its own listener
        // instead.
        return false;
    }

    /**
     * Runs from onCreate or from the permission result, whichever sees the grant. An offscreen
     * limit of 1 keeps the pages next to the current one alive, and with them their fragments.
     */
    public final void setupViewPager() {
        viewPager.setAdapter(new SectionsPagerAdapter(this.getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(1);
        setupTabs();
    }

    public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position indexes all three icon arrays directly, so positions must stay in
            // the range 0 to 3.
            tabIconViews[tab.getPosition()].setImageResource(tabIcons[tab.getPosition()]);
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabIconViews[tab.getPosition()].setImageResource(tabIconsUnSelected[tab.getPosition()]);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            tabIconViews[tab.getPosition()].setImageResource(tabIcons[tab.getPosition()]);
            viewPager.setCurrentItem(tab.getPosition());
        }
    }

    public final void setupTabs() {
        // The loop length comes from tabIconsUnSelected, but tabIconViews has a fixed size of 4,
        // so a fifth icon here would overflow tabIconViews.
        for (int i = 0; i < tabIconsUnSelected.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.tab, null);
            tabIconViews[i] = view.findViewById(R.id.icon);
            tabIconViews[i].setImageResource(tabIconsUnSelected[i]);

            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        }

        // The selection listener is attached only further down, so no listener call ever sets the
        // first tab's selected icon; it is set here by hand.
        tabIconViews[0].setImageResource(tabIcons[0]);

        // Set margin to Remove space between tabs
        this.setTabMargins(tabLayout, VideoKeys.dpToPx(7), VideoKeys.dpToPx(7));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener());
        // A swipe moves the tab selection, which fires TabSelectionListener to swap the icons. The
        // listener's setCurrentItem handles the opposite direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }

    /**
     * Maps positions 0 to 3 to the four tab fragments. videoFragment always refers to the most
     * recently placed VideoListFragment, whether created here or restored by the fragment manager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Each new video list replaces the reference that the sort menu rebuilds.
                videoFragment = new VideoListFragment();
                return videoFragment;
            } else if (position == 1) {


                return new FolderFragment();

            } else if (position == 2) {
                return new RecentVideosFragment();
            } else if (position == 3) {


                return  new FavouriteFragment();

            }
            // Any other position also gets a video list, which also becomes videoFragment.
            videoFragment = new VideoListFragment();
            return videoFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored page is not created again by getItem, so the field is set here as well.
            Object fragment = super.instantiateItem(container, position);
            // This cast relies on getItem always returning a VideoListFragment for position 0.
            if (position == 0) videoFragment = (VideoListFragment) fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the four-entry icon arrays and the four-slot tabIconViews.
            return 4;
        }
    }
}
