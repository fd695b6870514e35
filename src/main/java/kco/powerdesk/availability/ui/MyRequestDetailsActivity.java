package kco.powerdesk.availability.ui;

import kco.powerdesk.NewMyRequestDetailsActivity;

/**
 * The details of one of the user's requests and its responses, opened from the requests hub and
 * from the requester's notifications ("request_id", "from_push"). It is the same screen as
 * NewMyRequestDetailsActivity, which holds the whole implementation, under the name its callers
 * use.
 */
public class MyRequestDetailsActivity extends NewMyRequestDetailsActivity {
}
