/*
 * Shows the user's saved output in a three-page tab pager and scans the three output folders set
 * up by MyApplication_ve into public static path lists. Each list keeps only regular files over
 * 1024 bytes from the top level of its folder. The video and music lists are reversed; the image
 * list keeps listing order. A one-shot EditorSession.openImagesTab flag, when set, opens the pager
 * at its third page and is then cleared.
 */
package abc.com.activity_ve;

import app.ads.AdManager;
import app.ads.EditorSession;
import app.ads.Logger;
import app.video.adapter.TabPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.videoeditor.videotomp3converter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity_ve extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    public ViewPager        creationPager;
    public TabLayout tabLayout;
    public ImageView backButton;
    /**
     * These lists are public and static, so the contents built in onCreate are visible to other
     * classes and outlive any one instance of this screen until the next onCreate replaces them.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> musicPaths = new ArrayList<>();

    /**
     * Moves the pager to the tapped tab so the strip and pages stay in step; positions map one to
     * one, 0 to 2.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {







        // Change Slide as per the Tab Position
        creationPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        TextView tv=(TextView)findViewById(R.id.hdr_txt1);

        backButton = (ImageView)findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //set tab
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Create the first tab
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText("My Videos"); // set the Text for the first Tab
        tabLayout.addTab(firstTab); // add  the tab at in the TabLayout

        // Create the second tab
        TabLayout.Tab secondTab =  tabLayout.newTab();
        secondTab.setText("My Music"); // set the Text for the second Tab
        tabLayout.addTab(secondTab); // add  the tab  in the TabLayout



        // Create the third tab
        TabLayout.Tab thirdTab =  tabLayout.newTab();
        thirdTab.setText("My Images"); // set the Text for the third Tab
        tabLayout.addTab(thirdTab); // add  the tab  in the TabLayout

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);




        // Initializing ViewPager
        creationPager = (ViewPager) findViewById(R.id.creation_pager);

        // Creating TabPagerAdapter adapter
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        // The page count given to the adapter was read from the three tabs added above, before
        // setupWithViewPager rebuilds the tab strip from the adapter's pages.
        creationPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(creationPager);
        // Checked only after the adapter is attached, because ViewPager ignores setCurrentItem
        // without pages. The flag is then cleared, so later visits open at the first page.
        if(EditorSession.openImagesTab)
        {
            creationPager.setCurrentItem(2);
            EditorSession.openImagesTab=false;
        }

        // Set TabSelectedListener
        tabLayout.setOnTabSelectedListener(this);


        AdManager.loadCreationScreenAds(MyCreationActivity_ve.this);




        //VideoList
        videoPaths.clear();

        // The clear() above empties the old list object before the field is pointed at a new one,
        // so anything still holding the old reference sees it empty.
        videoPaths = listAllVideos(MyApplication_ve.videoDirectory);
        Logger.log("jk", "MyCreationActivity_ve(VideoLiast): " + "" + videoPaths.size());

        //ImagesList
        imagePaths.clear();

        imagePaths = listAllImages(MyApplication_ve.imagesDirectory);
       Logger.log("jk", "MyCreationActivity_ve(ImageList): " + "" + imagePaths.size());

        //MusicList
        musicPaths.clear();

        musicPaths = listAllMusics(MyApplication_ve.musicDirectory);
        Logger.log("jk", "MyCreationActivity_ve(MusicList): " + "" + musicPaths.size());

    }

    /**
     * Lists only the top level of path: subfolders are printed and skipped, and only regular files
     * larger than 1024 bytes are kept, so a file of exactly 1024 bytes is left out. A missing or
     * unreadable folder makes listFiles return null, which gives an empty list. Example: files a
     * (2000 B), b (500 B) and c (4096 B), listed in that order, give [a, c], which is reversed to
     * [c, a].
     */
    private ArrayList<String> listAllVideos(String path){

        ArrayList<String> arrayList = new ArrayList<>();

        File listFile[] = new File(path).listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isFile()) {
                    System.out.println("File " +listFile[i].getName());

                    // A second File for the same path; its length() is the size in bytes, or 0 if
                    // the file cannot be read.
                    File file = new File(listFile[i].getPath().toString());
                    long fileSizeInBytes = file.length();

                    if(fileSizeInBytes > 1024){
                        arrayList.add(listFile[i].getPath());
                    }
                } else if (listFile[i].isDirectory()) {
                    System.out.println("Directory " + listFile[i].getName());
                }
            }
            // Reverses whatever order listFiles returned. The platform does not sort that order,
            // so the result is not guaranteed to run newest first.
            Collections.reverse(arrayList);


        }
        return arrayList;
    }

    /**
     * Uses the same filter as listAllVideos, but keeps listFiles' order without reversing it. It
     * also sends each file name and the final count to Logger.
     */
    private ArrayList<String> listAllImages(String path){

        ArrayList<String> arrayList = new ArrayList<>();

        File listFile[] = new File(path).listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isFile()) {
                    Logger.log("jk", "MyApplication_ve(listAllImages)" + listFile[i].getName());
                    System.out.println("File " +listFile[i].getName());

                    File file = new File(listFile[i].getPath().toString());
                    long fileSizeInBytes = file.length();

                    if(fileSizeInBytes > 1024){
                        arrayList.add(listFile[i].getPath());
                    }
                } else if (listFile[i].isDirectory()) {
                    System.out.println("Directory " + listFile[i].getName());
                }
            }
           Logger.log("jk","MyApplication_ve(listAllImages)" + arrayList.size());


        }
        return arrayList;
    }

    /**
     * Matches listAllVideos apart from the folder it is given, including the final reversal.
     */
    private ArrayList<String> listAllMusics(String path){

        ArrayList<String> arrayList = new ArrayList<>();

        File listFile[] = new File(path).listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isFile()) {
                    System.out.println("File " +listFile[i].getName());

                    File file = new File(listFile[i].getPath().toString());
                    long fileSizeInBytes = file.length();

                    if(fileSizeInBytes > 1024){
                        arrayList.add(listFile[i].getPath());
                    }
                } else if (listFile[i].isDirectory()) {
                    System.out.println("Directory " + listFile[i].getName());
                }
            }
            Collections.reverse(arrayList);


        }
        return arrayList;
    }

}
