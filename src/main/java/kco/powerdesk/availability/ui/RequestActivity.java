package kco.powerdesk.availability.ui;

import kco.powerdesk.NewRequestActivity;

/**
 * The requests hub opened from the dashboard and from availability notifications: active
 * requests to answer, responses to approve or reject, and the user's own requests. It is the same
 * screen as NewRequestActivity, which holds the whole implementation, under the name its callers
 * use. The extra "start_for_approval" opens the approvals tab.
 */
public class RequestActivity extends NewRequestActivity {
}
