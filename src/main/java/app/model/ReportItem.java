package app.model;

/** A placement's report item for one price index: JSON with "pre" and "am_p_dt". */
public class ReportItem {
    public String json;
}
