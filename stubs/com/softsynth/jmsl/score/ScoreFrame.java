/*
 * Stand-in for the JMSL score editor, not the real one: shows a score as boxes of text, one for
 * each staff in each measure, with an Edit menu to copy and an Operators menu.
 */
package com.softsynth.jmsl.score;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ScoreFrame extends Frame {
	private Score score;
	private final Menu operators = new Menu("Operators");
	private final Label status = new Label();
	private final Canvas view = new Canvas() {
		public void paint(Graphics g) {
			paintScore(g);
		}
	};

	public ScoreFrame() {
		super("Score");
		Menu edit = new Menu("Edit");
		MenuItem copy = new MenuItem("Copy");
		copy.addActionListener(e -> {
			if (score != null && score.getSelectedStaff() != null) {
				score.getCopyBuffer().clear();
				score.getCopyBuffer().addAll(score.getSelectedStaff().getNotes());
			}
		});
		edit.add(copy);
		MenuBar menuBar = new MenuBar();
		menuBar.add(edit);
		menuBar.add(operators);
		setMenuBar(menuBar);
		add(view, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		view.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (score != null && score.size() > 0) {
					int staff = Math.min(e.getY() * score.numStaffs / view.getHeight(), score.numStaffs - 1);
					score.select(staff, Math.min(e.getX() * score.size() / view.getWidth(), score.size() - 1));
					view.repaint();
				}
			}
		});
	}

	public void addScore(Score score) {
		this.score = score;
		score.view = view;
		view.setPreferredSize(new Dimension(score.width, score.height));
		view.repaint();
	}

	/** Adds an item to the Operators menu that runs the operator on the score shown. */
	public void addScoreOperator(ScoreOperator op) {
		MenuItem item = new MenuItem(op.getName());
		item.addActionListener(e -> {
			op.operate(score);
			String result = op.getResultString();
			status.setText(result == null ? "" : result);
		});
		operators.add(item);
	}

	public void quit() {
		dispose();
		System.exit(0);
	}

	private void paintScore(Graphics g) {
		if (score == null || score.size() == 0) {
			return;
		}
		FontMetrics metrics = g.getFontMetrics();
		int count = score.size(), height = view.getHeight() / score.numStaffs;
		for (int m = 0; m < count; m++) {
			Measure measure = score.getMeasure(m);
			int x = m * view.getWidth() / count, width = (m + 1) * view.getWidth() / count - x;
			for (int s = 0; s < score.numStaffs; s++) {
				Staff staff = measure.getStaff(s);
				int y = s * height, lineY = y + 4 + metrics.getAscent();
				boolean selected = staff == score.getSelectedStaff();
				g.setColor(selected ? Color.RED : Color.BLACK);
				g.drawRect(x, y, width - 1, height - 1);
				if (selected) {
					g.drawRect(x + 1, y + 1, width - 3, height - 3);
				}
				g.setColor(Color.BLACK);
				g.drawString(measure.getTimeSig().getNumerator() + "/" + measure.getTimeSig().getDenominator(), x + 4, lineY);
				String line = "";
				for (Note note : staff.getNotes()) {
					if (!line.isEmpty() && metrics.stringWidth(line + " " + note) > width - 8) {
						lineY += metrics.getHeight();
						g.drawString(line, x + 4, lineY);
						line = "";
					}
					line = line.isEmpty() ? note.toString() : line + " " + note;
				}
				g.drawString(line, x + 4, lineY + metrics.getHeight());
			}
		}
	}
}
