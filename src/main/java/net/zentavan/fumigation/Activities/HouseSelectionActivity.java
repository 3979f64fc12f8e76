/*
 * Shows five fixed service options, each with a price label, picture, title and description, in a
 * vertical list, and opens FrequencyActivity for the tapped row. The row's position decides the
 * "house_type" extra: position 0 sends "1", 1 sends "2", 2 sends "3", 3 sends "4" and every other
 * position sends "5". FrequencyActivity posts that value as house_id, so the order of the list and
 * the switch must be kept in step.
 */
package net.zentavan.fumigation.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zentavan.fumigation.Adapters.HouseSelectionAdapter;
import net.zentavan.fumigation.Models.HouseSelectionModel;
import net.zentavan.fumigation.R;
import net.zentavan.fumigation.Utils.RecyclerItemClickListener;

public class HouseSelectionActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Filled once in onCreate; its order is what maps rows to house type ids.
     */
    private List<HouseSelectionModel> houseSelectionModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_selection);

        recyclerView = findViewById(R.id.recyclerview);
        houseSelectionModelList = new ArrayList<>();


        // Arguments are price text, drawable, title and description. Prices are display strings
        // only, and nothing here turns them into amounts.
        houseSelectionModelList.add(new HouseSelectionModel("GH¢ 100.00",R.drawable.apartment,"Apartment","Self-contained housing unit (a type of residential real estate) that occupies only part of a building, generally on a single storey"));
        houseSelectionModelList.add(new HouseSelectionModel("GH¢ 150.00",R.drawable.small_house,"Small House","Accommodation such as a flat has all its own facilities, so that a person living there does not have to share rooms such as a kitchen or bathroom with other people."));
        houseSelectionModelList.add(new HouseSelectionModel("GH¢ 300.00",R.drawable.mansion,"Large House","Accommodation such as a flat has all its own facilities, so that a person living there does not have to share rooms such as a kitchen or bathroom with other people."));
        houseSelectionModelList.add(new HouseSelectionModel("GH¢ 50.00",R.drawable.salon,"Small Shop","Accommodation such as a flat has all its own facilities, so that a person living there does not have to share rooms such as a kitchen or bathroom with other people."));
        houseSelectionModelList.add(new HouseSelectionModel("GH¢ 300.00",R.drawable.large_shops,"Large Shop","Accommodation such as a flat has all its own facilities, so that a person living there does not have to share rooms such as a kitchen or bathroom with other people."));

        HouseSelectionAdapter adapter = new HouseSelectionAdapter(houseSelectionModelList,this);
        recyclerView.setAdapter(adapter);
        // A LinearLayoutManager lays the rows out in one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));




        // Clicks are taken from touches on the RecyclerView through RecyclerItemClickListener,
        // which hands back the tapped view and a position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(HouseSelectionActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The clicked position selects the house type sent on
                switch (position){
                    // Position 0 is the apartment row, sent as id "1".
                    case 0:

                        Intent intent = new Intent(getApplicationContext(),FrequencyActivity.class);
                        // The key must match the one FrequencyActivity reads with getStringExtra.
                        intent.putExtra("house_type","1");

                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getApplicationContext(),FrequencyActivity.class);
                        intent1.putExtra("house_type","2");
                        startActivity(intent1);
                        break;

                    case 2:
                        Intent intent2 = new Intent(getApplicationContext(),FrequencyActivity.class);
                        intent2.putExtra("house_type","3");
                        startActivity(intent2);
                        break;

                    case 3:

                        Intent intent3 = new Intent(getApplicationContext(),FrequencyActivity.class);
                        intent3.putExtra("house_type","4");
                        startActivity(intent3);
                        break;

                    // Catches position 4, the large shop, and also any row added after it, which
                    // would likewise send "5".
                    default:

                        Intent intent4 = new Intent(getApplicationContext(),FrequencyActivity.class);
                        intent4.putExtra("house_type","5");
                        startActivity(intent4);
                        break;
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongItemClick(View view, int position) {


            }
        }));



    }
}
