/*
 * Ranks a problem's alternatives by first turning every expert assessment into a trapezoidal fuzzy
 * number. Hesitant linguistic expressions, booleans and numbers are each converted to such a
 * trapezoid. Criterion weights come from the assessments made against the pseudo-alternative
 * "importance". Leaf criteria are combined into their parent per expert, and the result is
 * averaged over experts. A TOPSIS-style closeness coefficient against the ideals (1,1,1,1) and
 * (0,0,0,0) then gives the ranking, and a sensitivity pass can re-score the stored matrix with
 * altered weights. test(problem) must run first because it sets _problem and _resultsDomain.
 * step("Rank alternatives") then fills the static _resultLog and _topsisMaps, which
 * step("Sensitivity analysis") reads, so ranking has to come before sensitivity analysis.
 */
package miriro.method.technopark;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.dmp.Evaluations;
import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.adjustments.ElementsDomains;
import miriro.dmp.framework.Framework;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.dmp.framework.method.steps.UnifiedAggregationStep;
import miriro.dmp.framework.method.steps.UnifiedFilterStep;
import miriro.valuation.Hesitant;
import miriro.valuation.Linguistic;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.Valuation;
import miriro.valuation.domain.DomainFactory;
import miriro.valuation.domain.IDomain;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;
import miriro.valuation.domain.fuzzyset.IMembershipFunction;
import miriro.valuation.domain.fuzzyset.Label;
import miriro.valuation.domain.fuzzyset.TrapezoidalMembershipFunction;
import miriro.valuation.domain.numeric.NumericDomain;

/**
 * Method whose work is driven through step(); the steps it offers are named in _process by the
 * constructor.
 */
public class Technopark extends Method {
	/**
	 * Problem under evaluation, set by test() and read by every step.
	 */
	protected Problem _problem = null;
	/**
	 * Unified problem returned by the last ranking, with every assessment stored as a single-label
	 * Linguistic over a trapezoid.
	 */
	protected Problem _unificatedAssessments;
	/**
	 * Kept from the "Aggregation process" step so that a later "Filter" step can use it.
	 */
	protected AggregationProcess _aggregationProcess;
	
	/**
	 * Linguistic domain labelled s0..s(n-1), built in test() with the same cardinality as the
	 * hesitant domain, so envelope indices can address its labels.
	 */
	protected FuzzySet _resultsDomain = null;
	
	///////////////////////
	// Logs
	protected static StringBuilder _resultLog;
	/**
	 * Static, so it is shared by all instances and replaced on each ranking; it holds a
	 * Map<String,Object> of TOPSIS tables keyed by table name.
	 */
	protected static Object _topsisMaps;
	/**
	 * Static table map rebuilt by each sensitivity analysis, keyed by scenario name.
	 */
	protected static Map<String, Object> _sensitivityAnalysisMap;
	/////////////////////
	
	public Technopark() {
		// Step names offered by this method; step() also accepts "Aggregation process" and
		// "Filter".
		_process = new String[] {"Rank alternatives", "Sensitivity analysis"};
	}

	public ProblemResult evaluateProblem(Problem problem) {
		return null;
	}
	
	public FuzzySet getResultsDomain() {
		return _resultsDomain;
	}
	
	/**
	 * Weighted sum, point by point, of the four trapezoid points of each Linguistic label's
	 * semantic; weights are not normalised here, so callers pass son weights that already sum to
	 * 1. Both lists must have equal length and hold trapezoidal Linguistic values. Example:
	 * (0,0.2,0.4,0.6) with weight 0.25 and (0.4,0.6,0.8,1) with weight 0.75 give
	 * (0.3,0.5,0.7,0.9).
	 */
	private static TrapezoidalMembershipFunction aggregate(List<Valuation> valuations, List<Double> weights) {
		TrapezoidalMembershipFunction result = null;
		double w, covMin, cenMin, cenMax, covMax;
		Linguistic v;
		TrapezoidalMembershipFunction tmf;
		
		covMin=0.0;
		cenMin=0.0;
		cenMax=0.0;
		covMax=0.0;
		
		int size = valuations.size();
		for (int i=0; i<size; i++) {
			v = (Linguistic)valuations.get(i);
			tmf = (TrapezoidalMembershipFunction)v.getLabel().getSemantic();
			
			w = weights.get(i);
			
			covMin += (tmf.getCoverage().getMin()*w);
			cenMin += (tmf.getCenter().getMin()*w);
			cenMax += (tmf.getCenter().getMax()*w);
			covMax += (tmf.getCoverage().getMax()*w);
		}
		
		result = new TrapezoidalMembershipFunction(new double[] {covMin, cenMin, cenMax, covMax});
		
		return result;
	}
	
	/**
	 * Arithmetic mean, point by point, of the trapezoids, each weighted 1/size. For an empty list
	 * w is Infinity, but the loop never runs, so the result is (0,0,0,0).
	 */
	private static TrapezoidalMembershipFunction aggregate(List<TrapezoidalMembershipFunction> tmfs) {
		TrapezoidalMembershipFunction result = null;
		double w, covMin, cenMin, cenMax, covMax;
		TrapezoidalMembershipFunction tmf;
		
		covMin=0.0;
		cenMin=0.0;
		cenMax=0.0;
		covMax=0.0;
		
		int size = tmfs.size();
		w = 1.0/size;
		
		for (int i=0; i<size; i++) {
			tmf = tmfs.get(i);
			
			covMin += (tmf.getCoverage().getMin()*w);
			cenMin += (tmf.getCenter().getMin()*w);
			cenMax += (tmf.getCenter().getMax()*w);
			covMax += (tmf.getCoverage().getMax()*w);
		}
		
		result = new TrapezoidalMembershipFunction(new double[] {covMin, cenMin, cenMax, covMax});
		
		return result;
	}
	
	/**
	 * Scales all four trapezoid points by one criterion weight; this builds the weighted decision
	 * matrix entry.
	 */
	private static TrapezoidalMembershipFunction product(TrapezoidalMembershipFunction tmf, Double w) {
		TrapezoidalMembershipFunction result = null;
		double covMin, cenMin, cenMax, covMax;
		
		covMin = tmf.getCoverage().getMin()*w;
		cenMin = tmf.getCenter().getMin()*w;
		cenMax = tmf.getCenter().getMax()*w;
		covMax = tmf.getCoverage().getMax()*w;
		
		result = new TrapezoidalMembershipFunction(new double[] {covMin, cenMin, cenMax, covMax});
		
		return result;
	}
	
	/**
	 * Distance taken as the mean absolute difference of the four points. Example:
	 * (0.3,0.5,0.7,0.9) against (1,1,1,1) gives (0.7+0.5+0.3+0.1)/4 = 0.4, and against (0,0,0,0)
	 * it gives 0.6.
	 */
	private static double difference(TrapezoidalMembershipFunction tmf1, TrapezoidalMembershipFunction tmf2) {
		double result = Math.abs(tmf1.getCoverage().getMin() - tmf2.getCoverage().getMin());
		result += Math.abs(tmf1.getCenter().getMin() - tmf2.getCenter().getMin());
		result += Math.abs(tmf1.getCenter().getMax() - tmf2.getCenter().getMax());
		result += Math.abs(tmf1.getCoverage().getMax() - tmf2.getCoverage().getMax());
		result/= 4.0;
		return result;
	}
	
	/**
	 * Builds a new Problem over the same experts, alternatives and criteria and fills it with
	 * trapezoid-valued assessments. It then runs weighting, the two aggregation stages and TOPSIS.
	 * As side effects it replaces the static _resultLog and _topsisMaps, and it returns the
	 * unified problem.
	 */
	private static Problem result(Problem problem, FuzzySet domain) {
		Problem result = new Problem();
		
		///////////////////////////////////
		// Unificate framework
		Framework unificationFramework = result.getFramework();
		FrameworkElements unificationFrameworkElements = unificationFramework.getFrameworkElements();
		ElementManager unificationExpertManager = unificationFrameworkElements.getElementManager(ProblemElementType.Expert);
		ElementManager unificationAlternativeManager = unificationFrameworkElements.getElementManager(ProblemElementType.Alternative);
		ElementManager unificationCriterionManager = unificationFrameworkElements.getElementManager(ProblemElementType.Criterion);
		
		FrameworkElements problemFrameworkElements = problem.getFramework().getFrameworkElements();
		ElementManager problemExpertManager = problemFrameworkElements.getElementManager(ProblemElementType.Expert);
		ElementManager problemAlternativeManager = problemFrameworkElements.getElementManager(ProblemElementType.Alternative);
		ElementManager problemCriterionManager = problemFrameworkElements.getElementManager(ProblemElementType.Criterion);
		
		// The new managers receive the source problem's elements, so the id strings in each
		// evaluation row resolve through the unified managers below.
		unificationExpertManager.setAll(problemExpertManager.getAll());
		unificationAlternativeManager.setAll(problemAlternativeManager.getAll());
		unificationCriterionManager.setAll(problemCriterionManager.getAll());
		
		// OWA operator looked up by name; it aggregates runs of result-domain labels with
		// quantifier weights to place the inner edge of a comparative expression.
		WeightedAggregationOperator owa = (WeightedAggregationOperator)problem.getAdjustments().getAggregationOperatorsManager().getAggregationOperator("owa");
		IDomain importanceDomain = problem.getFramework().getFrameworkDomains().get("importance");
		
		// Add domain "importance"
		unificationFramework.getFrameworkDomains().add("importance", importanceDomain);
		
		// Add domain "result domain"
		unificationFramework.getFrameworkDomains().add("result domain", domain);
		
		// Set default domain for evaluations (result domain)
		result.getAdjustments().getElementsDomains().setDomain(null, null, null, "result domain", false);
		//////////////////////////////////
		
		///////////////////////////////////
		// Unificate assessments
		Evaluations unificatedEvaluations = result.getEvaluations();
		Object[] domainInformation;
		String domainName;
		WeightedAggregationOperator.NumeredQuantificationType nqt = WeightedAggregationOperator.NumeredQuantificationType.FilevYager;
		Boolean lower = null;
		double[] auxWeights;
		List<Double> weights = null;
		List<Valuation> valuations = null;
		TrapezoidalMembershipFunction tmf = null;
		FuzzySet fs = null;
		Linguistic linguistic = null;
		Valuation valuation;
		Valuation aux;
		double covMin, covMax, cenMin, cenMax;
		int[] envelope;
		int top, maxIndex;
		
		// Highest label index of the results domain; OWA results are divided by it to bring them
		// into the unit interval, e.g. with 7 labels maxIndex is 6.
		maxIndex = domain.cardinality()-1;
		
		StringBuilder assessmentLog = new StringBuilder(" = Unificate assessments = \n");
		StringBuilder importanceLog = new StringBuilder(" = Importance = \n");
		StringBuilder aggLog = new StringBuilder(" = Aggregation = \n");
		StringBuilder topsisLog = new StringBuilder(" = TOPSIS = \n");
		
		// Each row is {expert id, alternative id, criterion id, valuation}.
		for (Object[] evaluation:problem.getEvaluations().getAll()) {
			// Get element
			ProblemElement expert = unificationExpertManager.get((String)evaluation[0]);
			ProblemElement alternative = unificationAlternativeManager.get((String)evaluation[1]);
			ProblemElement criterion = unificationCriterionManager.get((String)evaluation[2]);
			
			//Unificate assessments log
			StringBuilder combination = new StringBuilder();
			String eName = expert.getId();
			// Log names: the text from the first "[" on is dropped. "G.x:Cost" becomes "G.Cost",
			// and with no "." the prefix is empty, leaving "Cost". A leading "*" is removed.
			String aName = alternative.getId().split("\\[")[0];
			String cName = criterion.getId().split("\\[")[0];
			
			if (cName.contains(":")) {
				String[] tokens = cName.split(":");
				cName = tokens[0].substring(0, tokens[0].indexOf(".")+1) + tokens[1];
			}
			
			if (cName.startsWith("*")) {
				cName = cName.substring(1);
			}
			
			valuation = (Valuation)evaluation[3];
			
			// Rows against the "importance" alternative carry how much a criterion matters rather
			// than an alternative's performance; they feed the criteria weights below.
			if (alternative.getId().equals("importance")) {
				combination.append(eName);combination.append(";");combination.append(cName);combination.append(";");
				
				// Translate Valuation to the simple information
				if (valuation instanceof Hesitant) {
					// A non-primary hesitant value is a comparative expression covering the label
					// indices envelope[0]..envelope[1].
					if (!((Hesitant)valuation).isPrimary()) {
						envelope = ((Hesitant)valuation).getEnvelopeIndex();
						
						// lower is true for LowerThan/AtMost, false for any other unary relation,
						// and null for a binary "between" expression; this choice picks the
						// quantifier and the trapezoid shape below.
						if (((Hesitant)valuation).isUnary()) {
							switch (((Hesitant)valuation).getUnaryRelation()) {
							case LowerThan:
							case AtMost:
								lower = true;
								break;
							default:
								lower = false;								
							}
						}
						else {
							lower = null;
						}
						
						weights = new LinkedList<Double>();
						
						// The list handed to owa.aggregate starts with -1 followed by the
						// QWeighted weights; the same layout is built in both assessment branches.
						auxWeights = WeightedAggregationOperator.QWeighted(nqt, maxIndex, envelope, lower);
						weights.add(new Double(-1));
						for (Double weight:auxWeights) {
							weights.add(weight);
						}
						
						if (lower == null) {
							// the center become by the extremes of the double OWA
							combination.append("Between "); combination.append(((Hesitant)valuation).getLowerTerm().getName()); combination.append(" and ");combination.append(((Hesitant)valuation).getUpperTerm().getName());combination.append(";");
							
							// The outer edges of a "between" trapezoid come from the lower
							// envelope label's left foot and the upper label's right foot.
							covMin = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[0]).getSemantic().getCoverage().getMin();
							covMax = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[1]).getSemantic().getCoverage().getMax();
							// With adjacent labels the flat top simply spans both label centres.
							if (envelope[0]+1 == envelope[1]) {
								cenMin = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[0]).getSemantic().getCenter().getMin();
								cenMax = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[1]).getSemantic().getCenter().getMax();
							}
							else {
								// Otherwise top is the floor of the envelope midpoint, e.g. [1,5]
								// gives 3 and [1,4] gives 2. The OWA over labels envelope[0]..top
								// gives cenMin, and cenMax mirrors it around label top's centre.
								// For example, a centre of 0.5 and cenMin 0.4 give cenMax 0.6.
								if ((envelope[1]+envelope[0])%2==0) {
									top = (envelope[1]+envelope[0])/2;
								}
								else {
									top = (envelope[1]+envelope[0]-1)/2;
								}
								
								valuations = new LinkedList<Valuation>();
								for (int j=envelope[0]; j<=top; j++) {
									valuations.add(new TwoTuple(domain, domain.getLabel(j)));
								}
								
								aux = owa.aggregate(valuations, weights);
								cenMin = ((TwoTuple)aux).inverseDelta()/maxIndex;
								cenMax = 2*domain.getLabel(top).getSemantic().getCenter().getMin() - cenMin;
							}
						}
						else {
							// the center is the aggregation
							combination.append(((Hesitant)valuation).getUnaryRelation().toString());combination.append(" ");combination.append(((Hesitant)valuation).getTerm().getName());combination.append(";");
							
							valuations = new LinkedList<Valuation>();
							for (int j=envelope[0]; j<=envelope[1]; j++) {
								valuations.add(new TwoTuple(domain, domain.getLabel(j)));
							}
							
							aux = owa.aggregate(valuations, weights);
							// Safe to unbox here because the null case took the branch above. For
							// "lower than"/"at most", the trapezoid starts at 0 with a flat top up
							// to the OWA value; the other unary relations mirror this up to 1.
							if (lower) {
								covMin = 0.0;
								cenMin = 0.0;
								cenMax = ((TwoTuple)aux).inverseDelta()/maxIndex;
								covMax = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[1]).getSemantic().getCoverage().getMax();
							}
							else {
								covMin = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[0]).getSemantic().getCoverage().getMin();
								cenMin = ((TwoTuple)aux).inverseDelta()/maxIndex;
								cenMax = 1.0;
								covMax = 1.0;
							}
						}
					}
					else {
						// Is a primary term
						combination.append(((Hesitant)valuation).getLabel().getName());combination.append(";");
						IMembershipFunction semantic = ((Hesitant)valuation).getLabel().getSemantic();
						
						covMin = semantic.getCoverage().getMin();
						cenMin = semantic.getCenter().getMin();
						cenMax = semantic.getCenter().getMax();
						covMax = semantic.getCoverage().getMax();
					}
					
					tmf = new TrapezoidalMembershipFunction(new double[]{covMin, cenMin, cenMax, covMax});
				}
				else {
					// Not applicable assessment
					unificatedEvaluations.setEvaluation(expert, alternative, criterion, new NotApplicable(domain));
					tmf=null;
					combination=null;
				}
				
				// The trapezoid is wrapped in a one-label FuzzySet and stored as Linguistic, so
				// later stages read it back through getLabel().getSemantic() with a cast to
				// TrapezoidalMembershipFunction.
				if (tmf != null) {
					combination.append(tmf);
							
					Label label = new Label("importance", tmf);
					List<Label> labels = new LinkedList<Label>();
					labels.add(label);
					fs = new FuzzySet(labels);
					linguistic = new Linguistic(fs, label);
					unificatedEvaluations.setEvaluation(expert, alternative, criterion, linguistic);
				}
				
				if (combination != null) {
					combination.append("\n");
					importanceLog.append(combination);
				}
			}
			else {
				combination.append(eName);combination.append(";");
				combination.append(aName); combination.append(";");combination.append(cName);combination.append(";");
				
				// Get Alternative's domain
				domainInformation = problem.getAdjustments().getElementsDomains().
					generateDomain(expert, alternative, criterion);
				domainName = (String)domainInformation[0];
				
				// Translate Valuation to the simple information
				if (domainName.equals("linguistic alternatives assessment")) {
					if (valuation instanceof Hesitant) {
						if (!((Hesitant)valuation).isPrimary()) {
							envelope = ((Hesitant)valuation).getEnvelopeIndex();
							
							if (((Hesitant)valuation).isUnary()) {
								switch (((Hesitant)valuation).getUnaryRelation()) {
								case LowerThan:
								case AtMost:
									lower = true;
									break;
								default:
									lower = false;								
								}
							}
							else {
								lower = null;
							}
							
							weights = new LinkedList<Double>();
							
							auxWeights = WeightedAggregationOperator.QWeighted(nqt, maxIndex, envelope, lower);
							weights.add(new Double(-1));
							for (Double weight:auxWeights) {
								weights.add(weight);
							}
							
							if (lower == null) {
								// the center become by the extremes of the double OWA
								combination.append("Between "); combination.append(((Hesitant)valuation).getLowerTerm().getName()); combination.append(" and ");combination.append(((Hesitant)valuation).getUpperTerm().getName());combination.append(";");
								
								covMin = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[0]).getSemantic().getCoverage().getMin();
								covMax = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[1]).getSemantic().getCoverage().getMax();
								if (envelope[0]+1 == envelope[1]) {
									cenMin = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[0]).getSemantic().getCenter().getMin();
									cenMax = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[1]).getSemantic().getCenter().getMax();
								}
								else {
									if ((envelope[1]+envelope[0])%2==0) {
										top = (envelope[1]+envelope[0])/2;
									}
									else {
										top = (envelope[1]+envelope[0]-1)/2;
									}
									
									valuations = new LinkedList<Valuation>();
									for (int j=envelope[0]; j<=top; j++) {
										valuations.add(new TwoTuple(domain, domain.getLabel(j)));
									}
									
									aux = owa.aggregate(valuations, weights);
									cenMin = ((TwoTuple)aux).inverseDelta()/maxIndex;
									cenMax = 2*domain.getLabel(top).getSemantic().getCenter().getMin() - cenMin;
								}
							}
							else {
								// the center is the aggregation
								combination.append(((Hesitant)valuation).getUnaryRelation().toString());combination.append(" ");combination.append(((Hesitant)valuation).getTerm().getName());combination.append(";");
								
								valuations = new LinkedList<Valuation>();
								for (int j=envelope[0]; j<=envelope[1]; j++) {
									valuations.add(new TwoTuple(domain, domain.getLabel(j)));
								}
								
								aux = owa.aggregate(valuations, weights);
								if (lower) {
									covMin = 0.0;
									cenMin = 0.0;
									cenMax = ((TwoTuple)aux).inverseDelta()/maxIndex;
									covMax = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[1]).getSemantic().getCoverage().getMax();
								}
								else {
									covMin = ((HesitantFuzzySet)valuation.getDomain()).getLabel(envelope[0]).getSemantic().getCoverage().getMin();
									cenMin = ((TwoTuple)aux).inverseDelta()/maxIndex;
									cenMax = 1.0;
									covMax = 1.0;
								}
							}
						}
						else {
							// Is a primary term
							combination.append(((Hesitant)valuation).getLabel().getName());combination.append(";");
							IMembershipFunction semantic = ((Hesitant)valuation).getLabel().getSemantic();
							
							covMin = semantic.getCoverage().getMin();
							cenMin = semantic.getCenter().getMin();
							cenMax = semantic.getCenter().getMax();
							covMax = semantic.getCoverage().getMax();
						}
						
						tmf = new TrapezoidalMembershipFunction(new double[]{covMin, cenMin, cenMax, covMax});
					}
					else {
						// Not applicable assessment
						unificatedEvaluations.setEvaluation(expert, alternative, criterion, new NotApplicable(domain));
						tmf=null;
						combination=null;
					}
				}
				else if (domainName.equals("boolean alternative assessment")) {
					// Only a measure of exactly 1 counts as true, giving the crisp (1,1,1,1); any
					// other measure gives (0,0,0,0).
					if (((Numeric)valuation).getMeasure()==1) {
						combination.append("true;");
						covMin = 1.0;
						cenMin = 1.0;
						cenMax = 1.0;
						covMax = 1.0;
					}
					else {
						combination.append("false;");
						covMin = 0.0;
						cenMin = 0.0;
						cenMax = 0.0;
						covMax = 0.0;
					}
					tmf = new TrapezoidalMembershipFunction(new double[]{covMin, cenMin, cenMax, covMax});
				}
				else {
					// The raw measure is logged, then rescaled: domain type 0 is divided by 10 and
					// any other type by 100. For example, 7 on type 0 becomes the crisp trapezoid
					// (0.7,0.7,0.7,0.7).
					double m = ((Numeric)valuation).getMeasure();
					
					combination.append(m);combination.append(";");
					
					if (((NumericDomain)valuation.getDomain()).getType() == 0) {
						m = m / 10.0;
					}
					else {
						m = m / 100.0;
					}
					tmf = new TrapezoidalMembershipFunction(new double[]{m,m,m,m});
				}
				
				if (tmf != null) {
					combination.append(tmf);
							
					Label label = new Label("importance", tmf);
					List<Label> labels = new LinkedList<Label>();
					labels.add(label);
					fs = new FuzzySet(labels);
					linguistic = new Linguistic(fs, label);
					unificatedEvaluations.setEvaluation(expert, alternative, criterion, linguistic);
				}
				
				if (combination != null) {
					combination.append("\n");
					assessmentLog.append(combination);
				}
			}
		}
		
		
		
		///////////////////////////////////
		// Criteria Weight
		ProblemElement[] sons;
		List<Linguistic> criterionValuations = null;
		List<ProblemElement> criteria;
		double crCentroid;
		TrapezoidalMembershipFunction mf;
		Map<ProblemElement, List<Linguistic>> criteriaValuations = new HashMap<ProblemElement, List<Linguistic>>();
		
		// Groups the unified importance values by criterion; NotApplicable entries are skipped.
		for (Object[] evaluation:result.getEvaluations().getAll()) {
			ProblemElement alternative = unificationAlternativeManager.get((String)evaluation[1]);
			if (alternative.getId().equals("importance")) {
				ProblemElement criterion = unificationCriterionManager.get((String)evaluation[2]);
				valuation = (Valuation)evaluation[3];
				
				if (valuation instanceof Linguistic) {	
					// Get translation
					criterionValuations = criteriaValuations.get(criterion);
						
					if (criterionValuations == null) {
						criterionValuations = new LinkedList<Linguistic>();
						criteriaValuations.put(criterion, criterionValuations);
					}
					criterionValuations.add((Linguistic)valuation);
				}
			}
		}
		
		Map<ProblemElement, Double> criteriaWeight = new HashMap<ProblemElement, Double>();
		
		criteria = new LinkedList<ProblemElement>();
		
		double centroid;
		
		for (ProblemElement cr:criteriaValuations.keySet()) {
			criteria.add(cr);
			criterionValuations = criteriaValuations.get(cr);
			
			// -1 marks "no value yet". Each further centroid is averaged with the running value,
			// so later assessments weigh more: centroids 0.2, 0.4 and 0.6 give 0.2, then 0.3, then
			// 0.45.
			crCentroid = -1.0;
			
			for (Linguistic l:criterionValuations) {
				mf = (TrapezoidalMembershipFunction)l.getLabel().getSemantic();
				centroid = mf.centroid();
				
				if (crCentroid == -1.0) {
					crCentroid = centroid;
				}
				else {
					crCentroid+=centroid;
					crCentroid/=2.0;
				}
			}
			
			criteriaWeight.put(cr, crCentroid);
		}
		
		importanceLog.append(" = Criteria weights (before normalize) = \n");
		// Sorted only to give the log a stable order; ProblemElement must be Comparable for
		// Collections.sort.
		Collections.sort(criteria);
		for (ProblemElement cr:criteria) {
			String cName = cr.getId().split("\\[")[0];
			if (cName.contains(":")) {
				String[] tokens = cName.split(":");
				cName = tokens[0].substring(0, tokens[0].indexOf(".")+1) + tokens[1];
			}
			
			if (cName.startsWith("*")) {
				cName = cName.substring(1);
			}
			importanceLog.append(cName + ";" + criteriaWeight.get(cr) + "\n");
		}
		
		// Normalize
		Double sonsWeights = 0.0;
		Double parentsWeights = 0.0;
		ProblemElement nullElement = null;
		ProblemElement[] rootCriteria = unificationCriterionManager.getElementSons(nullElement);
		for (ProblemElement cr:rootCriteria) {
			if (criteriaWeight.get(cr) != null) {
				parentsWeights += criteriaWeight.get(cr);
			}
			sonsWeights = 0.0;
			
			for (ProblemElement son:unificationCriterionManager.getElementSons(cr)) {
				sonsWeights += criteriaWeight.get(son);
			}
			for (ProblemElement son:unificationCriterionManager.getElementSons(cr)) {
				criteriaWeight.put(son, criteriaWeight.get(son)/sonsWeights);
			}
		}
		
		// Roots with no importance assessment keep no weight and are not rescaled.
		for (ProblemElement cr:unificationCriterionManager.getElementSons(nullElement)) {
			if (criteriaWeight.get(cr) != null) {
				criteriaWeight.put(cr, criteriaWeight.get(cr)/parentsWeights);
			}
		}
		
		
		importanceLog.append(" = Criteria weights (after normalize) = \n");
		Collections.sort(criteria);
		for (ProblemElement cr:criteria) {
			String cName = cr.getId().split("\\[")[0];
			if (cName.contains(":")) {
				String[] tokens = cName.split(":");
				cName = tokens[0].substring(0, tokens[0].indexOf(".")+1) + tokens[1];
			}
			
			if (cName.startsWith("*")) {
				cName = cName.substring(1);
			}
			importanceLog.append(cName + ";" + criteriaWeight.get(cr) + "\n");
		}
		
		///////////////////////////////////
		// Map parent criteria with leaf criteria in the same branch
		Map<ProblemElement, ProblemElement> parentCriteria = new HashMap<ProblemElement, ProblemElement>();
		
		Set<ProblemElement> parentRoots = new HashSet<ProblemElement>();
		Set<ProblemElement> childlessRoots = new HashSet<ProblemElement>();
		
		for (ProblemElement root:unificationCriterionManager.getElementSons(nullElement)) {
			sons = unificationCriterionManager.getElementSons(root);
			if (sons.length != 0) {
				parentRoots.add(root);
			}
			else {
				childlessRoots.add(root);
			}
		}
		for (ProblemElement parent:parentRoots) {
			for (ProblemElement childless:childlessRoots) {
				if (parent.getId().equals(childless.getId().substring(1))) {
					parentCriteria.put(childless, parent);
				}
			}
		}
		///////////////////////////////////
		
		
		///////////////////////////////////
		// aggregate - para cada experto aggregate por criterios para una alternativa
		aggLog.append(" = Criteria aggregation = \n");
		
		// expert -> alternative -> parent root -> weighted sum of that expert's son trapezoids.
		// Because son weights sum to 1, each point stays within the range of the son values.
		Map<ProblemElement, Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>> criteriaAggregation = 
			new HashMap<ProblemElement, Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>>();
		for (ProblemElement e:unificationExpertManager.getElementSons(nullElement)) {
			Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>> alternativesValuations = 
				new HashMap<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>();
			
			criteriaAggregation.put(e, alternativesValuations);
			
			for (ProblemElement alt:unificationAlternativeManager.getElementSons(nullElement)) {
				if (!alt.getId().equals("importance")) {
					Map<ProblemElement, TrapezoidalMembershipFunction> auxValuations = new HashMap<ProblemElement, TrapezoidalMembershipFunction>();
					alternativesValuations.put(alt, auxValuations);
					
					for (ProblemElement cr:unificationCriterionManager.getElementSons(nullElement)) {
						sons = unificationCriterionManager.getElementSons(cr);
						
						if (sons.length>0) {
							valuations = new LinkedList<Valuation>();
							weights = new LinkedList<Double>();
							
							for (ProblemElement s:sons) {
								weights.add(criteriaWeight.get(s));
								valuations.add(result.getEvaluations().getEvaluation(e, alt, s));
							}
							
							tmf = aggregate(valuations, weights);
							auxValuations.put(cr, tmf);
							
							// Log
							aggLog.append(e.getId()); aggLog.append(";");
							aggLog.append(alt.getId().split("\\[")[0]); aggLog.append(";");
							aggLog.append(cr.getId().split("\\[")[0]); aggLog.append(";");
							aggLog.append(tmf); aggLog.append("\n");
						}
					}
				}
			}
		}
		
		aggLog.append(" = Experts aggregation = \n");
		
		// aggregate - para cada alternativa aggregate por experto
		Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>> alternativesValuations = 
			new HashMap<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>();
		List<TrapezoidalMembershipFunction> tmfs;
		Map<ProblemElement, TrapezoidalMembershipFunction> auxValuations;
		
		// For every alternative and childless root, averages the paired parent's per-expert
		// aggregates over the root experts. The result is stored under the parent, so each parent
		// appears once even if several childless roots point to it.
		for (ProblemElement alt:unificationAlternativeManager.getElementSons(nullElement)) {
			if (!alt.getId().equals("importance")) {
				for (ProblemElement cr:unificationCriterionManager.getElementSons(nullElement)) {
					sons = unificationCriterionManager.getElementSons(cr);
					
					if (sons.length == 0) {
						auxValuations = alternativesValuations.get(alt);
						if (auxValuations == null) {
							auxValuations = new HashMap<ProblemElement, TrapezoidalMembershipFunction>();
							alternativesValuations.put(alt, auxValuations);
						}
						
						tmfs = new LinkedList<TrapezoidalMembershipFunction>();
						for (ProblemElement e:unificationExpertManager.getElementSons(nullElement)) {
							tmfs.add(criteriaAggregation.get(e).get(alt).get(parentCriteria.get(cr)));
						}
						tmf = aggregate(tmfs);
						auxValuations.put(parentCriteria.get(cr), tmf);
						
						// Log
						aggLog.append(alt.getId().split("\\[")[0]); aggLog.append(";");
						aggLog.append(parentCriteria.get(cr).getId().split("\\[")[0]); aggLog.append(";");
						aggLog.append(tmf); aggLog.append("\n");
					}
				}
			}
		}
		
		StringBuilder part1 = new StringBuilder(" = Decision matrix = \n");
		StringBuilder part2 = new StringBuilder(" = Weighted decision matrix = \n");
		StringBuilder part3 = new StringBuilder(" = Positive ideal distance = \n");
		StringBuilder part4 = new StringBuilder(" = Negative ideal distance = \n");
		StringBuilder part5 = new StringBuilder(" = Closeness coefficient distance = \n");
		
		
		// Ideal points for TOPSIS: full satisfaction (1,1,1,1) and none (0,0,0,0).
		TrapezoidalMembershipFunction positiveIdeal = new TrapezoidalMembershipFunction(new double[]{1,1,1,1});
		TrapezoidalMembershipFunction negativeIdeal = new TrapezoidalMembershipFunction(new double[]{0,0,0,0});
		
		// TOPSIS
		Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>> dm =
			new HashMap<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>();
		Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>> wdm = // Weighted decision matrix
			new HashMap<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>();
		Map<ProblemElement, Map<ProblemElement, Double>> pid = 
			new HashMap<ProblemElement, Map<ProblemElement, Double>>(); // Positive ideal distance
		Map<ProblemElement, Map<ProblemElement, Double>> nid = 
			new HashMap<ProblemElement, Map<ProblemElement, Double>>(); // Negative ideal distance
		Map<ProblemElement, Double> cw = new HashMap<ProblemElement, Double>();
		Map<ProblemElement, Double> ccd = new HashMap<ProblemElement, Double>();
		
		// Published for the caller and for sensitivityAnalysis(), which reads the "Decision
		// matrix" and "Criteria weight" entries.
		_topsisMaps = new HashMap<String, Object>();
		((Map<String, Object>)_topsisMaps).put("Decision matrix", dm);
		((Map<String, Object>)_topsisMaps).put("Weighted decision matrix", wdm);
		((Map<String, Object>)_topsisMaps).put("Positive ideal distance", pid);
		((Map<String, Object>)_topsisMaps).put("Negative ideal distance", nid);
		((Map<String, Object>)_topsisMaps).put("Criteria weight", cw);
		((Map<String, Object>)_topsisMaps).put("Closeness coefficient distance", ccd);
		///////////////////////////////////
		
		StringBuilder comb1, comb2, comb3, comb4, comb5;
		TrapezoidalMembershipFunction tmf1;
		int counter;
		Double pc, nc, pcs, ncs, cc;
		
		Map<ProblemElement, TrapezoidalMembershipFunction> dma;
		Map<ProblemElement, TrapezoidalMembershipFunction> wdma;
		Map<ProblemElement, Double> pida;
		Map<ProblemElement, Double> nida;
		
		///////////////////////////////////
		// TOPSIS
		for (ProblemElement alt:unificationAlternativeManager.getElementSons(nullElement)) {
			if (!alt.getId().equals("importance")) {
				String aName = alt.getId().split("\\[")[0] + ";";
				
				comb1 = new StringBuilder (aName);
				comb2 = new StringBuilder (aName);
				comb3 = new StringBuilder (aName);
				comb4 = new StringBuilder(aName);
				comb5 = new StringBuilder(aName);
				
				counter = 0;
				pcs = 0.0;
				ncs = 0.0;
				
				// TOPSIS
				dma = new HashMap<ProblemElement, TrapezoidalMembershipFunction>();
				wdma = new HashMap<ProblemElement, TrapezoidalMembershipFunction>();
				pida = new HashMap<ProblemElement, Double>();
				nida = new HashMap<ProblemElement, Double>();
				dm.put(alt, dma);
				wdm.put(alt, wdma);
				pid.put(alt, pida);
				nid.put(alt, nida);
				
				// The TOPSIS columns are the childless roots. Each value is taken from its paired
				// parent, and the weight is the childless root's own normalised weight.
				for (ProblemElement cr:unificationCriterionManager.getElementSons(nullElement)) {
					sons = unificationCriterionManager.getElementSons(cr);
					
					if (sons.length == 0) {
						counter++;
						
						// Decision matrix
						tmf1=alternativesValuations.get(alt).get(parentCriteria.get(cr));
						comb1.append(tmf1);
						dma.put(cr, tmf1);
						
						// Weighted decision matrix
						tmf1 = product(tmf1, criteriaWeight.get(cr));
						comb2.append(tmf1);
						wdma.put(cr, tmf1);
						
						// cw uses the same keys as the inner dm maps, so sensitivityAnalysis() can
						// pair them up.
						cw.put(cr, criteriaWeight.get(cr));
						
						// Positive ideal distance
						pc = difference(tmf1, positiveIdeal);
						pcs += pc;
						comb3.append(pc);
						pida.put(cr, pc);
	
						// Negative ideal distance
						nc = difference(tmf1, negativeIdeal);
						ncs += nc;
						comb4.append(nc);
						nida.put(cr, nc);
						
						// Separators are appended only after the first six columns of each log
						// row.
						if (counter < 7) {
							comb1.append(";");
							comb2.append(";");
							comb3.append(";");
							comb4.append(";");
						}
					}
				}
				
				// Closeness coefficient distance
				cc = ncs/(ncs+pcs);
				
				ccd.put(alt, cc);
				
				comb5.append(cc);
				
				// Topsis results
				part1.append(comb1 + "\n");
				part2.append(comb2 + "\n");
				part3.append(comb3 + "\n");
				part4.append(comb4 + "\n");
				part5.append(comb5 + "\n");
			}
		}
		topsisLog.append(part1);topsisLog.append(part2);
		topsisLog.append(part3);topsisLog.append(part4);
		topsisLog.append(part5);
		
		// Replaces the previous static log; sections run in pipeline order.
		_resultLog = new StringBuilder();
		_resultLog.append(assessmentLog);_resultLog.append("\n");
		_resultLog.append(importanceLog);_resultLog.append("\n");
		_resultLog.append(aggLog);_resultLog.append("\n");
		_resultLog.append(topsisLog);
		
		return result;
	}
	
	/**
	 * Closeness coefficient ncs/(ncs+pcs) per alternative, as in result(), but with
	 * caller-supplied weights. Every alternative must have a value for every listed criterion, and
	 * every criterion needs a weight.
	 */
	private static Map<ProblemElement, Double> topsis(List<ProblemElement> alternatives, List<ProblemElement> criteria,
			Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>> valuations,
			Map<ProblemElement, Double> weights) {
		Map<ProblemElement, Double> result = new HashMap<ProblemElement, Double>();
		Double pcs, ncs, pc, nc;
		TrapezoidalMembershipFunction positiveIdeal = new TrapezoidalMembershipFunction(new double[]{1,1,1,1});
		TrapezoidalMembershipFunction negativeIdeal = new TrapezoidalMembershipFunction(new double[]{0,0,0,0});
		TrapezoidalMembershipFunction tmf;
		
		for (ProblemElement alternative:alternatives) {
			ncs = 0.0;
			pcs = 0.0;
			
			for (ProblemElement criterion:criteria) {
				tmf = product(valuations.get(alternative).get(criterion), weights.get(criterion));
				
				pc = difference(tmf, positiveIdeal);
				pcs += pc;
				
				nc = difference(tmf, negativeIdeal);
				ncs += nc;
			}
			
			result.put(alternative, ncs/(ncs+pcs));
		}
		return result;
	}
	
	/**
	 * For each criterion, TOPSIS is re-run in two scenarios. In "lower" the criterion weight is
	 * set to 0 and the others are divided by 1-w so they still sum to 1; in "upper" it is set to 1
	 * and the others to 0. Example: weights 0.5, 0.3, 0.2 become 0, 0.6, 0.4 (lower) and 1, 0, 0
	 * (upper) for the first criterion. _topsisMaps must already hold a ranking.
	 */
	private static void sensitivityAnalysis() {
		_sensitivityAnalysisMap = new HashMap<String, Object>();
		
		Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>> dm =
			(Map<ProblemElement, Map<ProblemElement, TrapezoidalMembershipFunction>>)((Map<String, Object>)_topsisMaps).get("Decision matrix");
		Map<ProblemElement, Double> cw = (Map<ProblemElement, Double>)((Map<String, Object>)_topsisMaps).get("Criteria weight");
		List<ProblemElement> criteria = new LinkedList<ProblemElement>(cw.keySet());
		Collections.sort(criteria);
		List<ProblemElement> alternatives = new LinkedList<ProblemElement>(dm.keySet());
		Collections.sort(alternatives);
		double sum;
		
		Map<ProblemElement, Map<ProblemElement, Double>> criteriaLowerOthersWeights =
			new HashMap<ProblemElement, Map<ProblemElement, Double>>();
		Map<ProblemElement, Map<ProblemElement, Double>> criteriaUpperOthersWeights =
			new HashMap<ProblemElement, Map<ProblemElement, Double>>();
		
		Map<ProblemElement, Double> weights1, weights2;
		
		Map<ProblemElement, Map<ProblemElement, Double>> criteriaLowerTOPSIS =
			new HashMap<ProblemElement, Map<ProblemElement, Double>>();
		Map<ProblemElement, Map<ProblemElement, Double>> criteriaUpperTOPSIS =
			new HashMap<ProblemElement, Map<ProblemElement, Double>>();
		
		for (ProblemElement criterion:criteria) {
			// A criterion weighing exactly 1 makes sum 0, so the other weights divide by zero.
			sum = 1.0-cw.get(criterion);
			
			weights1 = new HashMap<ProblemElement, Double>();
			weights2 = new HashMap<ProblemElement, Double>();
			
			criteriaLowerOthersWeights.put(criterion, weights1);
			criteriaUpperOthersWeights.put(criterion, weights2);
			
			for (ProblemElement otherCriterion:criteria) {
				// Reference comparison works because both loops iterate over the same list
				// objects.
				if (otherCriterion != criterion) {
					weights1.put(otherCriterion, cw.get(otherCriterion)/sum);
					weights2.put(otherCriterion, 0.0);
				}
				else {
					weights1.put(criterion, 0.0);
					weights2.put(criterion, 1.0);
				}
			}
			
			criteriaLowerTOPSIS.put(criterion, topsis(alternatives, criteria, dm, weights1));
			criteriaUpperTOPSIS.put(criterion, topsis(alternatives, criteria, dm, weights2));
		}
		
		_sensitivityAnalysisMap.put("Criteria lower other weights", criteriaLowerOthersWeights);
		_sensitivityAnalysisMap.put("Criteria upper other weights", criteriaUpperOthersWeights);
		_sensitivityAnalysisMap.put("Criteria lower TOPSIS", criteriaLowerTOPSIS);
		_sensitivityAnalysisMap.put("Criteria upper TOPSIS", criteriaUpperTOPSIS);
	}
	
	/**
	 * Dispatches on the step name and returns null for an unknown name. Ranking returns {log,
	 * TOPSIS maps}, and sensitivity analysis returns {TOPSIS maps, scenario maps}. "Filter" uses
	 * the AggregationProcess stored by an earlier "Aggregation process" step.
	 */
	public Object step(String step, Object params) {
		Object result = null;
		
		if ("Rank alternatives".equals(step)) {
			_unificatedAssessments = result(_problem, _resultsDomain);
			result = new Object[]{_resultLog, _topsisMaps};
		}
		else if ("Sensitivity analysis".equals(step)) {
			sensitivityAnalysis();
			result = new Object[]{_topsisMaps, _sensitivityAnalysisMap};
		}
		else if ("Aggregation process".equals(step)) {
			_aggregationProcess = (AggregationProcess)params;
			UnifiedAggregationStep unifiedAggregation = new UnifiedAggregationStep(_problem, _aggregationProcess);
			result = unifiedAggregation.aggregateAlternatives();
		}
		else if ("Filter".equals(step)) {
			UnifiedFilterStep unifiedFilter = new UnifiedFilterStep(_problem, _aggregationProcess);
			result = unifiedFilter.filterAlternatives((Object[])params);
		}
		
		return result;
	}
	
	/**
	 * Stores the problem and builds _resultsDomain. It returns 0 when a problem is given and 2
	 * when it is null; with null, _problem is still overwritten.
	 */
	public int test(Problem problem) {
		_problem = problem;
		
		if (problem != null) {			
			
			// Get the hesitant fuzzy domain to use
			String domainName = null;
			IDomain domain = null;
			
			Adjustments adjustments = _problem.getAdjustments();
			ElementsDomains elementsDomains = adjustments.getElementsDomains();
			
			Framework framework = problem.getFramework();
			FrameworkElements frameworkElements = framework.getFrameworkElements();
			ElementManager expertsManager = frameworkElements.getElementManager(ProblemElementType.Expert);
			ElementManager alternativesManager = frameworkElements.getElementManager(ProblemElementType.Alternative);
			ElementManager criteriaManager = frameworkElements.getElementManager(ProblemElementType.Criterion);
			Object[] generateDomain;
			
			// Search for the first leaf expert with domain equals to hesitant fuzzy set
			for (ProblemElement expert:expertsManager.getAll()) {
				if (expertsManager.getElementSons(expert).length==0) {
					for (ProblemElement criterion:criteriaManager.getAll()) {
						if (criteriaManager.getElementSons(criterion).length==0) {
							for (ProblemElement alternative:alternativesManager.getAll()) {
								generateDomain = elementsDomains.generateDomain(expert, alternative, criterion);
								if (generateDomain != null && domainName == null && generateDomain[1] instanceof HesitantFuzzySet && 
										generateDomain[0].equals("linguistic alternatives assessment")) {
									domainName = (String)generateDomain[0];
									domain = (IDomain)generateDomain[1];
								}
							}
						}
					}
				}
			}
			
			// Create results domain
			DomainFactory df = miriro.valuation.domain.Activator.getActivator().getDomainFactory();
			// Same label count as the hesitant domain, so the envelope indices used in result()
			// address matching positions in the results domain.
			String[] labelsName = new String[((HesitantFuzzySet)domain).cardinality()];
			for (int i=0; i<labelsName.length; i++) {
				labelsName[i] = "s" + i;
			}
			_resultsDomain = df.buildFuzzySetDomain(labelsName);
			
			return 0;
		}
		
		return 2;
	}
}
