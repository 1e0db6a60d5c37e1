// STAND-IN for the Graph API's response: the answer is the JSON object handed beside it.
package com.facebook;

public class GraphResponse {
}
