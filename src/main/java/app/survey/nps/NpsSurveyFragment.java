/*
 * The concrete fragment that newInstance creates; it adds nothing to its base class.
 */
package app.survey.nps;

public class NpsSurveyFragment extends BaseNpsSurveyFragment {
}
