/*
 * Displays a toolbar with an Up arrow and a vertical list of responses shown through
 * MyResponsesAdapter. The list is filled locally in onCreate with two Response objects.
 */
package kco.powerdesk;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kco.powerdesk.availability.adapter.MyResponsesAdapter;
import kco.powerdesk.availability.model.Response;

public class ClosedRequestDetailsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.closed_request_details_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.data_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Response> lstResponses = new ArrayList<>();
        MyResponsesAdapter responsesAdapter = new MyResponsesAdapter(this);
        // Builds two entries, numbered 1 and 2 in both the recipient name and the zero-padded day
        // of the responded date string, and hands each to the adapter through addItem.
        for (int i = 0; i < 2; i++)
        {
            Response response = new Response();
            response.setRecipientName("Demo User" + (i + 1));
            response.setRespondedDate("0" + (i + 1) + "-May-2019");
            lstResponses.add(response);
            responsesAdapter.addItem(response);
        }
        recyclerView.setAdapter(responsesAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The Up arrow closes this screen by finishing it.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
