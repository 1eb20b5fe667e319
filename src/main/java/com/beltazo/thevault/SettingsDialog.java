package com.beltazo.thevault;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Shows and edits preferences held by the PreferenceStore singleton: check boxes, a numeric text
 * field and four radio buttons choosing a size of 16, 24, 32 or 48. The constructor builds and
 * lays out the components through lazy getters, then loadSettings copies the stored values into
 * them. One actionPerformed routes events: OK runs saveSettings, which writes the components back,
 * saves the store and confirms, and then disposes the dialog; Cancel only disposes it; the edit
 * check box toggles whether the field is editable. AppConstants.mode decides whether the size
 * branches in load and save return at their first match.
 */
public class SettingsDialog extends JDialog implements ActionListener {

	private static final Logger log;
	private static final long serialVersionUID = 1L;
	/**
	 * Content pane of the dialog; initComponents gives it a GridBagLayout and places each control
	 * by row.
	 */
	private JPanel panel = new JPanel();
	/**
	 * Text placed between the message and the exception in showError, read once from a system
	 * property when the class loads.
	 */
	private static final String separator;
	/**
	 * Each component field stays null until its getter first runs, which then builds, configures
	 * and caches the component; use the getters, not the fields, to reach them.
	 */
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JCheckBox editCheckBox = null;
	private JTextField valueField = null;
	private JCheckBox hintCheckBox = null;
	private JCheckBox tooltipCheckBox = null;
	private JLabel infoLabel = null;
	private JCheckBox boldCheckBox = null;
	private JCheckBox compactCheckBox = null;
	private JPanel buttonBar = null;
	private JPanel buttonBarInner = null;
	private JCheckBox optionCheckBox = null;
	private JPanel radioPanel = null;
	private JRadioButton smallRadio = null;
	private JRadioButton mediumRadio = null;
	private JRadioButton largeRadio = null;
	private JRadioButton xLargeRadio = null;
	private ButtonGroup radioGroup = null;
	
	/**
	 * Twenty-five decoded texts for labels, tooltips, log prefixes, the confirmation message and
	 * the border font name, reached only by index, so inserting or reordering an entry shifts the
	 * meaning of every later strings[n] below.
	 */
	private static final String[] strings = {
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")), decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")),
		decodeToString(decodeToChars("")) };

	static {
		log = Logger.getLogger(SettingsDialog.class);
		separator = System.getProperties().getProperty(decodeToString(decodeToChars("")), "");
	}

	/**
	 * Exceptions from building or packing are logged with the title and modal flag instead of
	 * thrown, so a caller always gets a dialog object even when its layout did not finish.
	 */
	public SettingsDialog(Frame owner, String title, boolean modal){
		super(owner, title, modal);
		try{
			initComponents();
			setResizable(false);
			// pack runs last so it sizes the window from the preferred size initComponents set on
			// the dialog, 455 by 414.
			pack();
		} catch(Exception exception){
			log.error(strings[3] + title + strings[2] + modal, exception);
		}
	}

	public SettingsDialog(){
		this(null, "", false);
	}

	/**
	 * Lays the controls out in a two-column grid: tooltip box in row 0, hint 1, edit 2, label and
	 * value field side by side in row 3, option 4, bold 5, compact 6, size radios 7 and buttons 8.
	 * Most entries span both columns and anchor west, and ipadx widens each one past its preferred
	 * width, for example by 310 pixels for the tooltip box.
	 */
	private void initComponents() throws Exception{

		GridBagConstraints radioPanelConstraints = new GridBagConstraints();
		radioPanelConstraints.insets = new Insets(4, 5, 2, 40);
		radioPanelConstraints.gridy = 7;
		radioPanelConstraints.ipadx = 0;
		radioPanelConstraints.ipady = 0;
		radioPanelConstraints.anchor = GridBagConstraints.WEST;
		radioPanelConstraints.gridx = 0;
		
		GridBagConstraints buttonBarConstraints = new GridBagConstraints();
		buttonBarConstraints.insets = new Insets(3, 15, 0, 10);
		buttonBarConstraints.gridx = 0;
		buttonBarConstraints.gridy = 8;
		buttonBarConstraints.ipadx = 256;
		buttonBarConstraints.ipady = 4;
		buttonBarConstraints.anchor = GridBagConstraints.WEST;
		buttonBarConstraints.gridwidth = 2;
		
		GridBagConstraints hintCheckBoxConstraints = new GridBagConstraints();
		hintCheckBoxConstraints.insets = new Insets(3, 10, 2, 3);
		hintCheckBoxConstraints.gridx = 0;
		hintCheckBoxConstraints.gridy = 1;
		hintCheckBoxConstraints.ipadx = 245;
		hintCheckBoxConstraints.anchor = GridBagConstraints.WEST;
		hintCheckBoxConstraints.gridwidth = 2;
		
		GridBagConstraints tooltipCheckBoxConstraints = new GridBagConstraints();
		tooltipCheckBoxConstraints.insets = new Insets(16, 10, 3, 3);
		tooltipCheckBoxConstraints.gridx = 0;
		tooltipCheckBoxConstraints.gridy = 0;
		tooltipCheckBoxConstraints.ipadx = 310;
		tooltipCheckBoxConstraints.anchor = GridBagConstraints.WEST;
		tooltipCheckBoxConstraints.gridwidth = 2;
		
		GridBagConstraints optionCheckBoxConstraints = new GridBagConstraints();
		optionCheckBoxConstraints.insets = new Insets(4, 10, 3, 3);
		optionCheckBoxConstraints.gridx = 0;
		optionCheckBoxConstraints.gridy = 4;
		optionCheckBoxConstraints.ipadx = 282;
		optionCheckBoxConstraints.anchor = GridBagConstraints.WEST;
		optionCheckBoxConstraints.gridwidth = 2;
		
		GridBagConstraints compactCheckBoxConstraints = new GridBagConstraints();
		compactCheckBoxConstraints.insets = new Insets(3, 10, 3, 3);
		compactCheckBoxConstraints.gridx = 0;
		compactCheckBoxConstraints.gridy = 6;
		compactCheckBoxConstraints.ipadx = 224;
		compactCheckBoxConstraints.anchor = GridBagConstraints.WEST;
		compactCheckBoxConstraints.gridwidth = 2;
		
		GridBagConstraints boldCheckBoxConstraints = new GridBagConstraints();
		boldCheckBoxConstraints.insets = new Insets(3, 10, 2, 3);
		boldCheckBoxConstraints.gridx = 0;
		boldCheckBoxConstraints.gridy = 5;
		boldCheckBoxConstraints.ipadx = 215;
		boldCheckBoxConstraints.anchor = GridBagConstraints.WEST;
		boldCheckBoxConstraints.gridwidth = 2;
		
		GridBagConstraints infoLabelConstraints = new GridBagConstraints();
		infoLabelConstraints.insets = new Insets(2, 30, 7, 4);
		infoLabelConstraints.gridy = 3;
		infoLabelConstraints.ipadx = 3;
		infoLabelConstraints.ipady = 1;
		infoLabelConstraints.gridx = 0;
		
		GridBagConstraints valueFieldConstraints = new GridBagConstraints();
		valueFieldConstraints.fill = GridBagConstraints.VERTICAL;
		valueFieldConstraints.gridx = 1;
		valueFieldConstraints.gridy = 3;
		valueFieldConstraints.ipadx = 141;
		// Weight 1 gives column 1 all the extra width, while the 125 pixel right inset below keeps
		// the field short of the edge.
		valueFieldConstraints.weightx = 1.0D;
		valueFieldConstraints.insets = new Insets(2, 4, 4, 125);
		
		GridBagConstraints editCheckBoxConstraints = new GridBagConstraints();
		editCheckBoxConstraints.insets = new Insets(3, 10, 2, 50);
		editCheckBoxConstraints.gridx = 0;
		editCheckBoxConstraints.gridy = 2;
		editCheckBoxConstraints.ipadx = 105;
		editCheckBoxConstraints.anchor = GridBagConstraints.WEST;
		editCheckBoxConstraints.gridwidth = 2;
		
		infoLabel = new JLabel();
		panel.setLayout(new GridBagLayout());
		setContentPane(panel);
		infoLabel.setText(strings[24]);
		infoLabel.setToolTipText(strings[23]);
		panel.setPreferredSize(new Dimension(390, 290));
		setVisible(false);
		setPreferredSize(new Dimension(455, 414));
		setLocation(0, 0);
		setSize(455, 414);
		panel.add(getEditCheckBox(), editCheckBoxConstraints);
		panel.add(getValueField(), valueFieldConstraints);
		panel.add(infoLabel, infoLabelConstraints);
		panel.add(getBoldCheckBox(), boldCheckBoxConstraints);
		panel.add(getCompactCheckBox(), compactCheckBoxConstraints);
		panel.add(getOptionCheckBox(), optionCheckBoxConstraints);
		panel.add(getTooltipCheckBox(), tooltipCheckBoxConstraints);
		panel.add(getHintCheckBox(), hintCheckBoxConstraints);
		panel.add(getButtonBar(), buttonBarConstraints);
		panel.add(getRadioPanel(), radioPanelConstraints);
		// Must stay after the adds, because loadSettings writes to valueField directly and relies
		// on getValueField at the add above having created it.
		loadSettings();
	}

	/**
	 * dispose runs even when saving throws, so the showError dialog is the only notice, and store
	 * setters that ran before the failure are not undone here.
	 */
	void onOk(ActionEvent actionevent){
		try{
			saveSettings();
		} catch(Exception exception){
			showError(strings[10], exception);
		}
		dispose();
	}

	/**
	 * The exception is appended through its toString, so its class name and message appear after
	 * the separator.
	 */
	private void showError(String message, Exception exception){
		JOptionPane.showMessageDialog(this, message + separator + exception);
	}

	/**
	 * Copies each check box into the store, parses the number field, then turns the selected radio
	 * into a size before saving and showing the confirmation from strings[18]. A field that is not
	 * an integer, such as "abc", makes parseInt throw; that is logged and only setValue is
	 * skipped. A failure in save itself propagates to onOk.
	 */
	private void saveSettings() throws Exception{
		int mode = AppConstants.mode;
		// Default when no radio is selected, so a dialog with none checked saves 24.
		int size = 24;
		PreferenceStore preferencestore = PreferenceStore.getInstance();
		preferencestore.setHintEnabled(getHintCheckBox().isSelected());
		preferencestore.setEditEnabled(getEditCheckBox().isSelected());
		try{
			preferencestore.setValue(Integer.parseInt(getValueField().getText()));
		} catch(Exception exception){
			log.error(strings[17] + getValueField().getText(), exception);
		}
		preferencestore.setTooltipEnabled(getTooltipCheckBox().isSelected());
		preferencestore.setBold(getBoldCheckBox().isSelected());
		preferencestore.setCompact(getCompactCheckBox().isSelected());
		preferencestore.setOptionEnabled(getOptionCheckBox().isSelected());
		if(getSmallRadio().isSelected()){
			size = 16;
			// With mode 0 the first matching radio sets the size, saves, confirms and returns;
			// otherwise later checks run too, and since the group allows one selection the size
			// still ends as the selected radio's.
			if(mode == 0){
				preferencestore.setSize(size);
				preferencestore.save();
				JOptionPane.showMessageDialog(this, strings[18]);
				return;
			}
		}
		if(getMediumRadio().isSelected()){
			size = 24;
			if(mode == 0){
				preferencestore.setSize(size);
				preferencestore.save();
				JOptionPane.showMessageDialog(this, strings[18]);
				return;
			}
		}
		if(getLargeRadio().isSelected()){
			size = 32;
			if(mode == 0){
				preferencestore.setSize(size);
				preferencestore.save();
				JOptionPane.showMessageDialog(this, strings[18]);
				return;
			}
		}
		// Reached for the largest size or, outside mode 0, for every selection, so the save and
		// confirmation below happen once on either path.
		if(getXLargeRadio().isSelected())
			size = 48;
		preferencestore.setSize(size);
		preferencestore.save();
		JOptionPane.showMessageDialog(this, strings[18]);
	}

	/**
	 * Copies stored values into the components, then selects the radio for the stored size and
	 * brings the field's editability in line with the loaded edit box.
	 */
	private void loadSettings() throws Exception{
		int mode = AppConstants.mode;
		PreferenceStore preferencestore = PreferenceStore.getInstance();
		getHintCheckBox().setSelected(preferencestore.isHintEnabled());
		getTooltipCheckBox().setSelected(preferencestore.isTooltipEnabled());
		getEditCheckBox().setSelected(preferencestore.isEditEnabled());
		// The integer is written as decimal text, the form saveSettings parses back; a stored 7
		// shows as "7".
		valueField.setText("" + preferencestore.getValue());
		getBoldCheckBox().setSelected(preferencestore.isBold());
		getCompactCheckBox().setSelected(preferencestore.isCompact());
		getOptionCheckBox().setSelected(preferencestore.isOptionEnabled());
		// with a non-zero mode each case falls through to the next one
		switch(preferencestore.getSize()){
			// With mode 0, a stored 16, 24, 32 or 48 selects its own radio, applies the edit state
			// and returns.
			case 16:
				getSmallRadio().setSelected(true);
				if(mode == 0){
					updateValueFieldState();
					return;
				}
			case 24:
				getMediumRadio().setSelected(true);
				if(mode == 0){
					updateValueFieldState();
					return;
				}
			case 32:
				getLargeRadio().setSelected(true);
				if(mode == 0){
					updateValueFieldState();
					return;
				}
			case 48:
				getXLargeRadio().setSelected(true);
				if(mode == 0){
					updateValueFieldState();
					return;
				}
				getMediumRadio().setSelected(true);
				updateValueFieldState();
				return;

			// Any other stored size, such as 20, selects the medium radio, so pressing OK
			// afterwards writes 24.
			default:
				getMediumRadio().setSelected(true);
				updateValueFieldState();
		}
	}

	void onCancel(ActionEvent actionevent){
		dispose();
	}

	void onEditToggled(ActionEvent actionevent){
		updateValueFieldState();
	}

	/**
	 * The field is editable only while the edit box is checked; called after each load and each
	 * toggle to keep the two in step.
	 */
	private void updateValueFieldState(){
		getValueField().setEditable(getEditCheckBox().isSelected());
	}

	/**
	 * Single listener for OK, Cancel and the edit box, dispatching by identity of the event
	 * source. The button fields are compared directly, which works because getButtonBarInner built
	 * them before any click could arrive; with mode 0 a matched button returns at once.
	 */
	public void actionPerformed(ActionEvent actionevent){
		int mode = AppConstants.mode;
		Object source = actionevent.getSource();
		if(source == okButton){
			onOk(actionevent);
			if(mode == 0){
				return;
			}
		}
		if(source == cancelButton){
			onCancel(actionevent);
			if(mode == 0){
				return;
			}
		}
		if(source == getEditCheckBox())
			onEditToggled(actionevent);
	}

	/**
	 * Adding this dialog as listener routes clicks through actionPerformed to onOk.
	 */
	private JButton getOkButton(){
		if(okButton == null){
			okButton = new JButton();
			okButton.setText(strings[6]);
			okButton.setToolTipText(strings[7]);
			okButton.setPreferredSize(new Dimension(89, 27));
			okButton.addActionListener(this);
		}
		return okButton;
	}

	private JButton getCancelButton(){
		if(cancelButton == null){
			cancelButton = new JButton();
			cancelButton.setText(strings[8]);
			cancelButton.setToolTipText(strings[9]);
			cancelButton.setPreferredSize(new Dimension(89, 27));
			cancelButton.addActionListener(this);
		}
		return cancelButton;
	}

	/**
	 * Its listener lets each toggle reach onEditToggled and refresh the field's editability.
	 */
	private JCheckBox getEditCheckBox(){
		if(editCheckBox == null){
			editCheckBox = new JCheckBox();
			editCheckBox.setText(strings[0]);
			editCheckBox.setPreferredSize(new Dimension(282, 24));
			editCheckBox.addActionListener(this);
		}
		return editCheckBox;
	}

	private JTextField getValueField(){
		if(valueField == null){
			valueField = new JTextField();
			valueField.addActionListener(this);
		}
		return valueField;
	}

	/**
	 * No listener: the hint box's state is read only when saving.
	 */
	private JCheckBox getHintCheckBox(){
		if(hintCheckBox == null){
			hintCheckBox = new JCheckBox();
			hintCheckBox.setText(strings[5]);
			hintCheckBox.setToolTipText(strings[4]);
		}
		return hintCheckBox;
	}

	private JCheckBox getTooltipCheckBox(){
		if(tooltipCheckBox == null){
			tooltipCheckBox = new JCheckBox();
			tooltipCheckBox.setText(strings[13]);
			tooltipCheckBox.setToolTipText(strings[12]);
		}
		return tooltipCheckBox;
	}

	private JCheckBox getBoldCheckBox(){
		if(boldCheckBox == null){
			boldCheckBox = new JCheckBox();
			boldCheckBox.setText(strings[22]);
		}
		return boldCheckBox;
	}

	private JCheckBox getCompactCheckBox(){
		if(compactCheckBox == null){
			compactCheckBox = new JCheckBox();
			compactCheckBox.setText(strings[1]);
		}
		return compactCheckBox;
	}

	/**
	 * Wraps the button panel in a default FlowLayout JPanel so the pair keeps its preferred size
	 * and is centred within the wide row 8 cell.
	 */
	private JPanel getButtonBar(){
		if(buttonBar == null){
			buttonBar = new JPanel();
			buttonBar.add(getButtonBarInner(), null);
		}
		return buttonBar;
	}

	/**
	 * Both constraints leave gridx relative, so add order puts OK left of Cancel, and the 5 pixel
	 * insets on their facing sides leave a 10 pixel gap.
	 */
	private JPanel getButtonBarInner(){
		if(buttonBarInner == null){
			GridBagConstraints cancelButtonConstraints = new GridBagConstraints();
			GridBagConstraints okButtonConstraints = new GridBagConstraints();
			buttonBarInner = new JPanel();
			buttonBarInner.setLayout(new GridBagLayout());
			okButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			okButtonConstraints.insets = new Insets(0, 0, 0, 5);
			cancelButtonConstraints.insets = new Insets(0, 5, 0, 0);
			cancelButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
			buttonBarInner.add(getOkButton(), okButtonConstraints);
			buttonBarInner.add(getCancelButton(), cancelButtonConstraints);
		}
		return buttonBarInner;
	}

	private JCheckBox getOptionCheckBox(){
		if(optionCheckBox == null){
			optionCheckBox = new JCheckBox();
			optionCheckBox.setText(strings[19]);
		}
		return optionCheckBox;
	}

	/**
	 * Stacks the four size radios in one column, rows 0 to 3 from smallest to largest; ipady -3
	 * trims each row's height, and the titled line border uses a bold 12 point font named by
	 * strings[15].
	 */
	private JPanel getRadioPanel(){
		if(radioPanel == null){
			GridBagConstraints xLargeRadioConstraints = new GridBagConstraints();
			xLargeRadioConstraints.insets = new Insets(3, 0, 1, 15);
			xLargeRadioConstraints.gridy = 3;
			xLargeRadioConstraints.ipadx = 35;
			xLargeRadioConstraints.ipady = -3;
			xLargeRadioConstraints.gridx = 0;
			GridBagConstraints largeRadioConstraints = new GridBagConstraints();
			largeRadioConstraints.insets = new Insets(3, 0, 2, 15);
			largeRadioConstraints.gridy = 2;
			largeRadioConstraints.ipadx = 46;
			largeRadioConstraints.ipady = -3;
			largeRadioConstraints.gridx = 0;
			GridBagConstraints mediumRadioConstraints = new GridBagConstraints();
			mediumRadioConstraints.insets = new Insets(3, 0, 2, 15);
			mediumRadioConstraints.gridy = 1;
			mediumRadioConstraints.ipadx = 34;
			mediumRadioConstraints.ipady = -3;
			mediumRadioConstraints.gridx = 0;
			GridBagConstraints smallRadioConstraints = new GridBagConstraints();
			smallRadioConstraints.insets = new Insets(0, 0, 2, 15);
			smallRadioConstraints.gridy = 0;
			smallRadioConstraints.ipadx = 47;
			smallRadioConstraints.ipady = -3;
			smallRadioConstraints.gridx = 0;
			radioPanel = new JPanel();
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black, 1), strings[16], TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(strings[15], Font.BOLD, 12), new Color(51, 51, 51)));
			radioPanel.add(getSmallRadio(), smallRadioConstraints);
			radioPanel.add(getMediumRadio(), mediumRadioConstraints);
			radioPanel.add(getLargeRadio(), largeRadioConstraints);
			radioPanel.add(getXLargeRadio(), xLargeRadioConstraints);
		}
		return radioPanel;
	}

	/**
	 * Each size radio joins the shared group only when created, so repeated getter calls never add
	 * it twice and the four stay mutually exclusive.
	 */
	private JRadioButton getSmallRadio(){
		if(smallRadio == null){
			smallRadio = new JRadioButton();
			smallRadio.setText(strings[14]);
			getRadioGroup().add(smallRadio);
		}
		return smallRadio;
	}

	private JRadioButton getMediumRadio(){
		if(mediumRadio == null){
			mediumRadio = new JRadioButton();
			mediumRadio.setText(strings[11]);
			getRadioGroup().add(mediumRadio);
		}
		return mediumRadio;
	}

	private JRadioButton getLargeRadio(){
		if(largeRadio == null){
			largeRadio = new JRadioButton();
			largeRadio.setText(strings[20]);
			getRadioGroup().add(largeRadio);
		}
		return largeRadio;
	}

	private JRadioButton getXLargeRadio(){
		if(xLargeRadio == null){
			xLargeRadio = new JRadioButton();
			xLargeRadio.setText(strings[21]);
			getRadioGroup().add(xLargeRadio);
		}
		return xLargeRadio;
	}

	/**
	 * Created by whichever radio getter runs first.
	 */
	private ButtonGroup getRadioGroup(){
		if(radioGroup == null)
			radioGroup = new ButtonGroup();
		return radioGroup;
	}
	
    /**
     * Flips a one-character input with key 118; empty or longer strings pass through unchanged to
     * decodeToString.
     */
    private static char[] decodeToChars(String string) {
	char[] cs = string.toCharArray();
	if (cs.length == 1)
	    cs[0] ^= 118;
	return cs;
    }
    
    /**
     * XORs each char in place with one of five keys chosen by index modulo 5 and interns the
     * result, so the caller's array is overwritten.
     */
    private static String decodeToString(char[] cs) {
	int i = 0;
	while (i < cs.length) {
	    cs[i] = (char) (cs[i] ^ (i % 5 == 0 ? 24
				     : i % 5 == 1 ? 105
				     : i % 5 == 2 ? 108
				     : i % 5 == 3 ? 127
				     : 118));
	    i++;
	}
	return new String(cs).intern();
    }    
}
